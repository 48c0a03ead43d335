/*
 * Describes one request inside a transaction step: its URL with host, protocol, path and query
 * string, the method, status code, error message and resolved address, and its time broken down
 * into DNS lookup, SSL handshake, connect, blocked, send, receive and time to first byte.
 */
package com.landelix.api;

import java.util.Date;

public interface TransactionStepObject {
    Date getStart();
    Date getEnd();
    long getBytes();
    String getUrl();
    int getStatusCode();
    String getHost();
    String getProtocol();
    String getPath();
    String getQueryString();
    long getTimeActive();
    long getTimeToFirstByte();
    String getMethod();
    String getErrorMessage();
    String getResolvedIpAddress();
    long getDnsLookupTime();
    long getSslHandshakeTime();
    long getConnectTime();
    long getBlockedTime();
    long getSendTime();
    long getReceiveTime();
}
