/*
 * Mutable holder for one request and response pair in a HAR log, with its start time and timing
 * breakdown; every field stays null or zero until set.
 */
package com.landelix.core.har;

import java.util.Date;

public class HarEntry {
	/**
	 * Matches the id of a HarPage in the same log; TransactionTest expects step numbers as text,
	 * such as "1".
	 */
	private String pageref;
	private Date startedDateTime;
	/**
	 * Total time of the entry; TransactionTest expects 50 for its first object, whose active time
	 * is 50 ms.
	 */
	private long time;
	private HarRequest request;
	private HarResponse response;
	private HarTimings timings;
	private String serverIPAddress;

	public String getPageref() {
		return pageref;
	}

	public void setPageref(String pageref) {
		this.pageref = pageref;
	}

	public Date getStartedDateTime() {
		return startedDateTime;
	}

	public void setStartedDateTime(Date startedDateTime) {
		this.startedDateTime = startedDateTime;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public HarRequest getRequest() {
		return request;
	}

	public void setRequest(HarRequest request) {
		this.request = request;
	}

	public HarResponse getResponse() {
		return response;
	}

	public void setResponse(HarResponse response) {
		this.response = response;
	}

	public HarTimings getTimings() {
		return timings;
	}

	public void setTimings(HarTimings timings) {
		this.timings = timings;
	}

	public String getServerIPAddress() {
		return serverIPAddress;
	}

	public void setServerIPAddress(String serverIPAddress) {
		this.serverIPAddress = serverIPAddress;
	}
}
