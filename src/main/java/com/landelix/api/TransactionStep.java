/*
 * Describes one transaction step: its timing, bytes and paused and active time, plus the list of
 * objects it holds, with direct access to the first and last of them.
 */
package com.landelix.api;

import java.util.Date;
import java.util.List;

public interface TransactionStep {
    String put( String key, String value );
    Date getStart();
    Date getEnd();
    long getBytes();
    long getTimePaused();
    long getTimeActive ();
    TransactionStepObject getFirstObject();
    TransactionStepObject getLastObject();
    List<TransactionStepObject> getObjects();
}
