/*
 * Mutable set of four cleanup flags for a collector: overall done, logs captured, database
 * captured and machines completed. Each starts false and changes only through its setter. done is
 * a flag of its own; nothing here derives it from the other three. Instances are the status
 * argument of CloudService.cleanupHeartbeat, which is why the class is Serializable.
 */
package com.landelix.internal.api;

import java.io.Serializable;

public class CollectorCleanupStatus implements Serializable {
    private boolean done;
    private boolean logsCaptured;
    private boolean databaseCaptured;
    private boolean machinesCompleted;

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isLogsCaptured() {
        return logsCaptured;
    }

    public void setLogsCaptured(boolean logsCaptured) {
        this.logsCaptured = logsCaptured;
    }

    public boolean isDatabaseCaptured() {
        return databaseCaptured;
    }

    public void setDatabaseCaptured(boolean databaseCaptured) {
        this.databaseCaptured = databaseCaptured;
    }

    public boolean isMachinesCompleted() {
        return machinesCompleted;
    }

    public void setMachinesCompleted(boolean machinesCompleted) {
        this.machinesCompleted = machinesCompleted;
    }
}
