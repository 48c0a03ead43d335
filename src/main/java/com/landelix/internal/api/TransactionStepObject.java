/*
 * Records one fetched object of a transaction step, with its address, status, bytes and timing
 * split, and converts it to and from org.json objects. The JSON constructor reads every field and
 * toJson writes the same keys back, so each value survives a round trip; TransactionTest checks
 * this through every getter of the com.landelix.api interface this class implements. Apart from
 * setObjectNum, the state is fixed once the object is built.
 */
package com.landelix.internal.api;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interface shares this class's simple name, so both it and Serializable are written with
 * their full names.
 */
public class TransactionStepObject implements java.io.Serializable, com.landelix.api.TransactionStepObject {

	private int objectNum;
	private Date start;
	private Date end;
	private long bytes;
	private String url;
	private int statusCode;
	private String host;
	private String protocol;
	private String path;
	private String queryString;
	private long timeActive;
	private long timeToFirstByte;
	private String method;
	private String errorMessage;
	private String resolvedIpAddress;
	private long dnsLookupTime;
	private long sslHandshakeTime;
	private long connectTime;
	private long blockedTime;
	private long sendTime;
	private long receiveTime;

	/**
	 * Every field is optional: a missing number reads as 0, and a missing or JSON-null string
	 * reads as null, so after reading, an absent value cannot be told apart from a recorded 0.
	 */
	public TransactionStepObject(JSONObject json) throws JSONException {
		objectNum = json.optInt("objectNum");
		// isNull is true for a missing key as well as for a JSON null, and in that case start
		// stays null rather than becoming the epoch; a present value is read as milliseconds since
		// the epoch.
		if(!json.isNull("start"))
			start = new Date(json.optLong("start"));
		if(!json.isNull("end"))
			end = new Date(json.optLong("end"));
		bytes = json.optLong("bytes");
		url = json.optString("url", null);
		statusCode = json.optInt("statusCode");
		host = json.optString("host", null);
		protocol = json.optString("protocol", null);
		path = json.optString("path", null);
		queryString = json.optString("queryString", null);
		timeActive = json.optLong("timeActive");
		timeToFirstByte = json.optLong("timeToFirstByte");
		method = json.optString("method", null);
		errorMessage = json.optString("errorMessage", null);
		resolvedIpAddress = json.optString("resolvedIpAddress", null);
		dnsLookupTime = json.optLong("dnsLookupTime");
		sslHandshakeTime = json.optLong("sslHandshakeTime");
		connectTime = json.optLong("connectTime");
		blockedTime = json.optLong("blockedTime");
		sendTime = json.optLong("sendTime");
		receiveTime = json.optLong("receiveTime");
	}

	/**
	 * Numbers are always written, zeros included; dates are written as epoch milliseconds only
	 * when set, and org.json's put drops a key whose value is null, so null strings are left out
	 * and the constructor reads them back as null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("objectNum", objectNum);
		if (start != null)
			json.put("start", start.getTime());
		if (end != null)
			json.put("end", end.getTime());
		json.put("bytes", bytes);
		json.put("url", url);
		json.put("statusCode", statusCode);
		json.put("host", host);
		json.put("protocol", protocol);
		json.put("path", path);
		json.put("queryString", queryString);
		json.put("timeActive", timeActive);
		json.put("timeToFirstByte", timeToFirstByte);
		json.put("method", method);
		json.put("errorMessage", errorMessage);
		json.put("resolvedIpAddress", resolvedIpAddress);
		json.put("dnsLookupTime", dnsLookupTime);
		json.put("sslHandshakeTime", sslHandshakeTime);
		json.put("connectTime", connectTime);
		json.put("blockedTime", blockedTime);
		json.put("sendTime", sendTime);
		json.put("receiveTime", receiveTime);
		return json;
	}

	public void setObjectNum(int objectNum) {
		this.objectNum = objectNum;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}

	public long getBytes() {
		return bytes;
	}

	public String getUrl() {
		return url;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getHost() {
		return host;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getPath() {
		return path;
	}

	public String getQueryString() {
		return queryString;
	}

	public long getTimeActive() {
		return timeActive;
	}

	public long getTimeToFirstByte() {
		return timeToFirstByte;
	}

	public String getMethod() {
		return method;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getResolvedIpAddress() {
		return resolvedIpAddress;
	}

	public long getDnsLookupTime() {
		return dnsLookupTime;
	}

	public long getSslHandshakeTime() {
		return sslHandshakeTime;
	}

	public long getConnectTime() {
		return connectTime;
	}

	public long getBlockedTime() {
		return blockedTime;
	}

	public long getSendTime() {
		return sendTime;
	}

	public long getReceiveTime() {
		return receiveTime;
	}
}
