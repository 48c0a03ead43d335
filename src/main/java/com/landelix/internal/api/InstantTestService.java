/*
 * Records a new InstantTestState for the configuration with the given id.
 */
package com.landelix.internal.api;

public interface InstantTestService {
    void updateConfigState(long configId, InstantTestState state);
}
