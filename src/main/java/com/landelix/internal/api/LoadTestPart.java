/*
 * Mutable, serializable step of a load test schedule: its shape type, a duration and the user
 * count it reaches.
 */
package com.landelix.internal.api;

import java.io.Serializable;

public class LoadTestPart implements Serializable {
    private LoadTestPartType type;
    /**
     * LoadTestTest treats this as minutes: a ramp of 10 followed by a constant part of 20 ends the
     * test after 30 minutes.
     */
    private int duration;
    private int maxUsers;

    public LoadTestPartType getType() {
        return type;
    }

    public void setType(LoadTestPartType type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }
}
