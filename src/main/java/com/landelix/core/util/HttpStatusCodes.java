/*
 * Maps HTTP/1.1 status codes to their reason phrases through a static table that is filled once
 * when the class loads; get looks a code up and returns null for any code outside the table.
 */
package com.landelix.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The reason phrases of the HTTP/1.1 status codes (RFC 2616).
 */
public class HttpStatusCodes {
	/**
	 * Only the static block below writes to this map, during class initialization; after that, get
	 * only reads it.
	 */
	private static final Map<Integer, String> CODES = new HashMap<Integer, String>();

	static {
		CODES.put(100, "Continue");
		CODES.put(101, "Switching Protocols");
		CODES.put(200, "OK");
		CODES.put(201, "Created");
		CODES.put(202, "Accepted");
		CODES.put(203, "Non-Authoritative Information");
		CODES.put(204, "No Content");
		CODES.put(205, "Reset Content");
		CODES.put(206, "Partial Content");
		CODES.put(300, "Multiple Choices");
		CODES.put(301, "Moved Permanently");
		CODES.put(302, "Found");
		CODES.put(303, "See Other");
		CODES.put(304, "Not Modified");
		CODES.put(305, "Use Proxy");
		// There is no entry for 306, so get(306) returns null, as does any code in a gap such as
		// 418, or any code beyond 505.
		CODES.put(307, "Temporary Redirect");
		CODES.put(400, "Bad Request");
		CODES.put(401, "Unauthorized");
		CODES.put(402, "Payment Required");
		CODES.put(403, "Forbidden");
		CODES.put(404, "Not Found");
		CODES.put(405, "Method Not Allowed");
		CODES.put(406, "Not Acceptable");
		CODES.put(407, "Proxy Authentication Required");
		CODES.put(408, "Request Timeout");
		CODES.put(409, "Conflict");
		CODES.put(410, "Gone");
		CODES.put(411, "Length Required");
		CODES.put(412, "Precondition Failed");
		CODES.put(413, "Request Entity Too Large");
		CODES.put(414, "Request-URI Too Long");
		CODES.put(415, "Unsupported Media Type");
		CODES.put(416, "Requested Range Not Satisfiable");
		CODES.put(417, "Expectation Failed");
		CODES.put(500, "Internal Server Error");
		CODES.put(501, "Not Implemented");
		CODES.put(502, "Bad Gateway");
		CODES.put(503, "Service Unavailable");
		CODES.put(504, "Gateway Timeout");
		CODES.put(505, "HTTP Version Not Supported");
	}

	/**
	 * @return the reason phrase of the status code, or null for a code that is not known
	 */
	public static String get(int code) {
		// The int is boxed to Integer for the lookup; a code missing from the table, such as 0,
		// gives null, so callers must handle a missing phrase.
		return CODES.get(code);
	}
}
