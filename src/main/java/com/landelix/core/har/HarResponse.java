/*
 * Mutable response half of a HAR entry, carrying the status code and its reason phrase, cookies,
 * headers, body content, redirect target and sizes.
 */
package com.landelix.core.har;

import java.util.List;

public class HarResponse {
	/**
	 * For status 404, TransactionTest expects the reason text "Not Found", the phrase
	 * HttpStatusCodes keeps for that code.
	 */
	private int status;
	private String statusText;
	private String httpVersion;
	/**
	 * The cookie and header lists have no default and stay null until set.
	 */
	private List<HarNameValuePair> cookies;
	private List<HarNameValuePair> headers;
	private HarContent content;
	private String redirectURL;
	private long headersSize;
	/**
	 * TransactionTest expects both this and the content size to equal the object's byte count, 700
	 * for its 404 object.
	 */
	private long bodySize;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getHttpVersion() {
		return httpVersion;
	}

	public void setHttpVersion(String httpVersion) {
		this.httpVersion = httpVersion;
	}

	public List<HarNameValuePair> getCookies() {
		return cookies;
	}

	public void setCookies(List<HarNameValuePair> cookies) {
		this.cookies = cookies;
	}

	public List<HarNameValuePair> getHeaders() {
		return headers;
	}

	public void setHeaders(List<HarNameValuePair> headers) {
		this.headers = headers;
	}

	public HarContent getContent() {
		return content;
	}

	public void setContent(HarContent content) {
		this.content = content;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	public long getHeadersSize() {
		return headersSize;
	}

	public void setHeadersSize(long headersSize) {
		this.headersSize = headersSize;
	}

	public long getBodySize() {
		return bodySize;
	}

	public void setBodySize(long bodySize) {
		this.bodySize = bodySize;
	}
}
