/*
 * Root of a HAR document, holding the single log that carries all its data.
 */
package com.landelix.core.har;

public class Har {
	private HarLog log;

	public HarLog getLog() {
		return log;
	}

	public void setLog(HarLog log) {
		this.log = log;
	}
}
