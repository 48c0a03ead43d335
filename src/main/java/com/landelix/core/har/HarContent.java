/*
 * Holds the size of a response body; TransactionTest expects it to equal the object's bytes.
 */
package com.landelix.core.har;

public class HarContent {
	private long size;

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
