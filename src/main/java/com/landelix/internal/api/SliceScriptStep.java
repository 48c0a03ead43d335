/*
 * Accumulates run statistics for one script step: how often it ran, its average run time and its
 * failure count. merge folds in another instance's figures and keeps the average weighted by run
 * counts.
 */
package com.landelix.internal.api;

import java.io.Serializable;

public class SliceScriptStep implements Serializable {
	private int step;
	private int totalStepsRan;
	private long avgStepTime;
	private int failureCount;
	
	public SliceScriptStep() {
	}
	
	public SliceScriptStep(int step, int totalStepsRan, long avgStepTime, int failureCount) {
		this.step = step;
		this.totalStepsRan = totalStepsRan;
		this.avgStepTime = avgStepTime;
		this.failureCount = failureCount;
	}
	
	public int getStep() {
		return step;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public int getTotalStepsRan() {
		return totalStepsRan;
	}
	public void setTotalStepsRan(int totalStepsRan) {
		this.totalStepsRan = totalStepsRan;
	}
	public long getAvgStepTime() {
		return avgStepTime;
	}
	public void setAvgStepTime(long avgStepTime) {
		this.avgStepTime = avgStepTime;
	}
	public int getFailureCount() {
		return failureCount;
	}
	public void setFailureCount(int failureCount) {
		this.failureCount = failureCount;
	}
	
	/**
	 * Weights each average by its run count, so 100 over 2 runs merged with 400 over 1 run gives
	 * (200 + 400) / 3 = 200. Integer division truncates, and the guard skips the division when
	 * both counts are zero.
	 */
	public void merge(SliceScriptStep other) {
		if (totalStepsRan + other.totalStepsRan > 0) {
			avgStepTime = ((avgStepTime*totalStepsRan) + (other.avgStepTime*other.totalStepsRan))/ (totalStepsRan + other.totalStepsRan);
		}
		totalStepsRan += other.totalStepsRan;
		failureCount += other.failureCount;
	}
}
