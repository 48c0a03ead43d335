/*
 * Immutable name and version pair naming the browser and the creator of a HAR log.
 */
package com.landelix.core.har;

public class HarNameVersion {
	private String name;
	private String version;

	public HarNameVersion(String name, String version) {
		this.name = name;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}
}
