/*
 * The lifecycle states InstantTestService can assign to an instant test configuration.
 */
package com.landelix.internal.api;

public enum InstantTestState {
    QUEUED,
    RUNNING,
    SAVING_RESULTS,
    GENERATING_SNAPSHOT,
    COMPLETED,
    FAILED
}
