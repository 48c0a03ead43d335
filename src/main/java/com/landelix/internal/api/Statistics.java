/*
 * Keeps run-wide counters for transactions, objects, failures, failure screenshots and throughput
 * in AtomicLong fields, so concurrent threads can update them without locks. The set methods
 * overwrite a counter, while the add and increment methods change it atomically.
 */
package com.landelix.internal.api;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class Statistics implements Serializable {

	/**
	 * The constructor creates each counter at zero, and no method replaces the field itself. Every
	 * update goes to the same AtomicLong for the object's life.
	 */
	private AtomicLong transactions;
	private AtomicLong objects;
	private AtomicLong failures;
	private AtomicLong failureScreenshots;
	private AtomicLong throughput;
	
	public Statistics() {
		transactions = new AtomicLong(0);
		objects = new AtomicLong(0);
		failures = new AtomicLong(0);
		failureScreenshots = new AtomicLong(0);
		throughput = new AtomicLong(0);
	}
	
	public long getTransactions() {
		return transactions.get();
	}
	public void setTransactions(long transactions) {
		this.transactions.set(transactions);
	}
	public long getFailures() {
		return failures.get();
	}
	public void setFailures(long failures) {
		this.failures.set(failures);
	}
	public long getFailureScreenshots() {
		return failureScreenshots.get();
	}
	public void setFailureScreenshots(long failureScreenshots) {
		this.failureScreenshots.set(failureScreenshots);
	}
	public long getObjects() {
		return objects.get();
	}
	public long getThroughput() {
		return throughput.get();
	}
	public void setObjects(long objects) {
		this.objects.set(objects);
	}
	/**
	 * addAndGet also accepts a negative amount, which lowers the counter.
	 */
	public void addTransactions(long transactions) {
		this.transactions.addAndGet(transactions);
	}
	public void addObjects(long objects) {
		this.objects.addAndGet(objects);
	}
	public void addFailures(long failures) {
		this.failures.addAndGet(failures);
	}
	public void incrementFailures() {
		failures.incrementAndGet();
	}
	public void incrementFailureScreenshots() {
		failureScreenshots.incrementAndGet();
	}
	public void setThroughput(long throughput) {
		this.throughput.set(throughput);
	}
}
