/*
 * Mutable request half of a HAR entry: method, URL, HTTP version, header size and the cookie,
 * header and query lists.
 */
package com.landelix.core.har;

import java.util.List;

public class HarRequest {
	private String method;
	private String url;
	private String httpVersion;
	/**
	 * Unlike HarLog, these lists get no default and stay null until set; TransactionTest expects
	 * an empty query list, not null, when the object had no query string.
	 */
	private List<HarNameValuePair> cookies;
	private List<HarNameValuePair> headers;
	/**
	 * For the query "a=1&b", TransactionTest expects two pairs: a with value 1, and b with an
	 * empty value.
	 */
	private List<HarNameValuePair> queryString;
	private long headersSize;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public List<HarNameValuePair> getQueryString() {
		return queryString;
	}

	public void setQueryString(List<HarNameValuePair> queryString) {
		this.queryString = queryString;
	}

	public long getHeadersSize() {
		return headersSize;
	}

	public void setHeadersSize(long headersSize) {
		this.headersSize = headersSize;
	}
}
