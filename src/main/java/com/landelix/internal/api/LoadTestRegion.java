/*
 * Regions a load test can run in; getLocation maps each one to a short location label.
 */
package com.landelix.internal.api;

public enum LoadTestRegion {
    US_EAST,
    US_WEST,
    EU_WEST,
    AP_SOUTHEAST,
    AP_NORTHEAST;

    public String getLocation() {
        switch (this) {
            case AP_NORTHEAST:
                return "TOKYO";
            case AP_SOUTHEAST:
                return "SING";
            case EU_WEST:
                return "DUBLIN";
            case US_EAST:
                return "DC";
            case US_WEST:
                return "SF";
            // Every constant has a case above, so this path runs only for a constant added without
            // one; the switch also needs a return on this path to compile.
            default:
                return "UNKNOWN";
        }
    }
}
