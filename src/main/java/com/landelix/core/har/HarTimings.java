/*
 * Immutable split of one entry's time into blocked, DNS, connect, send, wait, receive and SSL
 * phases.
 */
package com.landelix.core.har;

public class HarTimings {
	private long blocked;
	private long dns;
	private long connect;
	private long send;
	private long wait;
	private long receive;
	private long ssl;

	/**
	 * TransactionTest expects -1 in blocked, dns, connect and ssl when the source object recorded
	 * 0 for them, while send, wait and receive keep their values.
	 */
	public HarTimings(long blocked, long dns, long connect, long send, long wait, long receive, long ssl) {
		this.blocked = blocked;
		this.dns = dns;
		this.connect = connect;
		this.send = send;
		this.wait = wait;
		this.receive = receive;
		this.ssl = ssl;
	}

	public long getBlocked() {
		return blocked;
	}

	public long getDns() {
		return dns;
	}

	public long getConnect() {
		return connect;
	}

	public long getSend() {
		return send;
	}

	public long getWait() {
		return wait;
	}

	public long getReceive() {
		return receive;
	}

	public long getSsl() {
		return ssl;
	}
}
