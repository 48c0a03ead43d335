/*
 * Immutable page load times; a null value means the time is unknown, as onContentLoad is in the
 * exported test pages.
 */
package com.landelix.core.har;

public class HarPageTimings {
	private Long onContentLoad;
	private Long onLoad;

	public HarPageTimings(Long onContentLoad, Long onLoad) {
		this.onContentLoad = onContentLoad;
		this.onLoad = onLoad;
	}

	public Long getOnContentLoad() {
		return onContentLoad;
	}

	public Long getOnLoad() {
		return onLoad;
	}
}
