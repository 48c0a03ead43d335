/*
 * Transaction kinds, each carrying a recognizable flag. The no-argument constructor leaves the
 * flag false, and the eight constants declared with true set it.
 */
package com.landelix.internal.api;

public enum TransactionType {
	
	PAYMENT,
	UNUSED_CREDIT(true),
	MANUAL_ADJUSTMENT(true),
	TRIAL,
	LOAD_TEST(true),
	MONITOR(true),
	MONITOR_DEPOSIT(true),
	MONITOR_REFUND(true),
	QUERY_SERVICE(true),
	EXPIRATION(true),
	PAYMENT_VERIFICATION,
	INVOICE,
	FUNCTIONAL,
	TWILIO;

	private boolean recognizable;
	
	private TransactionType() {
		this.recognizable = false;
	}
	private TransactionType(boolean recognizable) {
		this.recognizable = recognizable;
	}
	
	public boolean isRecognizable() {
		return recognizable;
	}
	
}
