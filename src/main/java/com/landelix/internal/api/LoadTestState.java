/*
 * Lifecycle states of a load test, with predicates and fixed groupings that decide which tests
 * count toward capacity, are active, ended cleanly, have ended at all, or may be deleted.
 */
package com.landelix.internal.api;

import java.util.ArrayList;
import java.util.Collection;

public enum LoadTestState {
    SCHEDULED,
    STAGING,
    STAGING_COLLECTOR,
    STAGING_AGENTS,
    RUNNING,
    PAUSED,
    CLEANING_UP,
    STOPPED,
    ABORTED,
    FINISHED,
    FAILED,
    NOT_PAID,
    PAYMENT_NOT_VERIFIED,
    DELETED;

    /**
     * The active states plus SCHEDULED and CLEANING_UP; this is the same set that workflowStates
     * returns.
     */
    public boolean shouldBeConsideredDuringCapacityCheck() {
        return this == SCHEDULED || this == STAGING_COLLECTOR || this == STAGING_AGENTS || this == RUNNING || this == CLEANING_UP || this == PAUSED;
    }

    /**
     * Unlike activeStates(), this excludes SCHEDULED, so a scheduled test is in activeStates() but
     * isActive() returns false for it.
     */
    public boolean isActive() {
        return this == RUNNING || this == STAGING_COLLECTOR || this == STAGING_AGENTS || this == PAUSED;
    }

    /**
     * ABORTED and FAILED count as finished but not as clean.
     */
    public boolean isClean() {
        return this == STOPPED || this == FINISHED;
    }

    public boolean isFinished() {
        return this == STOPPED || this == FINISHED || this == ABORTED || this == FAILED;
    }

    /**
     * Only the in-progress states are refused. SCHEDULED, STAGING, every finished state, the
     * payment states and DELETED may all be deleted.
     */
    public boolean canBeDeleted() {
        return this != CLEANING_UP && this != STAGING_COLLECTOR && this != STAGING_AGENTS && this != RUNNING && this != PAUSED;
    }

    /**
     * Returns a new mutable list on each call. Its members are those of the capacity check without
     * CLEANING_UP.
     */
    public static Collection<LoadTestState> activeStates() {
        ArrayList<LoadTestState> set = new ArrayList<LoadTestState>();
        set.add(SCHEDULED);
        set.add(STAGING_COLLECTOR);
        set.add(STAGING_AGENTS);
        set.add(RUNNING);
        set.add(PAUSED);
        return set;
    }

    public static Collection<LoadTestState> workflowStates() {
        ArrayList<LoadTestState> set = new ArrayList<LoadTestState>();
        set.add(SCHEDULED);
        set.add(STAGING_COLLECTOR);
        set.add(STAGING_AGENTS);
        set.add(RUNNING);
        set.add(PAUSED);
        set.add(CLEANING_UP);
        return set;
    }
}
