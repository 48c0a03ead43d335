/*
 * Describes one recorded transaction: start and end, bytes, success flag, paused and active time,
 * and key-value tagging through put.
 */
package com.landelix.api;

import java.util.Date;

public interface Transaction {
    String put( String key, String value );
    Date getStart();
    Date getEnd();
    long getBytes();
    boolean isSuccess();
    void setSuccess( boolean success );
    long getTimePaused ();
    long getTimeActive ();
}
