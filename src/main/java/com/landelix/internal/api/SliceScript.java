/*
 * Per-script summary within a time slice: bytes, a mean transaction time, counts of transactions
 * run and failed, and step summaries matched by step number. merge folds another summary in,
 * weighting the two averages by their transaction counts and combining steps with the same number.
 */
package com.landelix.internal.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SliceScript implements Serializable {
    private String loadTestScriptId;
    private long bytes;
    private long avgTxTime;
    private int totalTxsRan;
    private int totalTxsFailed;
    private List<SliceScriptStep> steps;

    /**
     * Leaves steps null. addStep creates the list, but compute, merge and findStep iterate it
     * directly.
     */
    public SliceScript() {}

    public SliceScript(long bytes, long avgTxTime, int totalTxsRan, int totalTxsFailed) {
        this.bytes = bytes;
        this.avgTxTime = avgTxTime;
        this.totalTxsRan = totalTxsRan;
        this.totalTxsFailed = totalTxsFailed;
        steps = new ArrayList<SliceScriptStep>();
    }

    public String getLoadTestScriptId() {
        return loadTestScriptId;
    }

    public void setLoadTestScriptId(String loadTestScriptId) {
        this.loadTestScriptId = loadTestScriptId;
    }

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public long getAvgTxTime() {
        return avgTxTime;
    }

    public void setAvgTxTime(long avgTxTime) {
        this.avgTxTime = avgTxTime;
    }

    public int getTotalTxsRan() {
        return totalTxsRan;
    }

    public void setTotalTxsRan(int totalTxsRan) {
        this.totalTxsRan = totalTxsRan;
    }

    public int getTotalTxsFailed() {
        return totalTxsFailed;
    }

    public void setTotalTxsFailed(int totalTxsFailed) {
        this.totalTxsFailed = totalTxsFailed;
    }

    public List<SliceScriptStep> getSteps() {
        return steps;
    }

    public void setSteps(List<SliceScriptStep> steps) {
        this.steps = steps;
    }

    public void addStep(SliceScriptStep step) {
        if(steps == null) {
            steps = new ArrayList<SliceScriptStep>();
        }
        steps.add(step);
    }

    /**
     * Replaces totalTxsFailed with the sum of the steps' failure counts; bytes, totalTxsRan and
     * avgTxTime are left as they are.
     */
    public void compute() {
        totalTxsFailed = 0;
        for(SliceScriptStep step : steps) {
            totalTxsFailed += step.getFailureCount();
        }
    }

    public void merge(SliceScript script) {
        // The average must use the counts from before the additions below, so this line comes
        // first. The guard skips it when both sides ran nothing, which avoids dividing by zero.
        // Integer division truncates: 100 over one transaction and 101 over one give 100.
        if(totalTxsRan + script.totalTxsRan > 0) {
            avgTxTime = ((avgTxTime * totalTxsRan) + (script.avgTxTime * script.totalTxsRan)) / (totalTxsRan + script.totalTxsRan);
        }
        bytes += script.bytes;
        totalTxsRan += script.totalTxsRan;
        totalTxsFailed += script.totalTxsFailed;

        // Steps are appended after the loop as the same objects, so two incoming steps with the
        // same number, both unknown here, are both appended.
        List<SliceScriptStep> newStepsToAdd = new ArrayList<SliceScriptStep>();
        for(SliceScriptStep step : script.getSteps()) {
            SliceScriptStep sourceStep = findStep(step.getStep());
            if(sourceStep != null) {
                sourceStep.merge(step);
            } else {
                newStepsToAdd.add(step);
            }
        }

        for(SliceScriptStep step : newStepsToAdd) {
            addStep(step);
        }
    }

    /**
     * Returns the first step with that number, or null.
     */
    public SliceScriptStep findStep(int stepNum) {
        for(SliceScriptStep step : steps) {
            if(step.getStep() == stepNum) {
                return step;
            }
        }
        return null;
    }
}
