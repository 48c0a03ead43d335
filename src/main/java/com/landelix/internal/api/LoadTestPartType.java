/*
 * RAMP parts move users toward their maximum over the duration; CONSTANT parts hold it.
 */
package com.landelix.internal.api;

public enum LoadTestPartType {
    RAMP,
    CONSTANT
}
