/*
 * Immutable name and value, used for cookies, headers, query parameters and custom pairs.
 */
package com.landelix.core.har;

public class HarNameValuePair {
	private String name;
	private String value;

	public HarNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
