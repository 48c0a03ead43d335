/*
 * Checks LoadTest's schedule arithmetic: the user count at given times for a ramp followed by a
 * constant part, and how overrides with overlapping time windows replace each other.
 */
package com.landelix.internal.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class LoadTestTest {
	private static final long T0 = 1700000000000L;
	/**
	 * Part durations are in minutes, so every offset from T0 is built from this value.
	 */
	private static final long MINUTE = 60 * 1000;

	@Test
	public void activeUsersFollowTheSchedule() {
		LoadTest test = new LoadTest();
		test.setStart(new Date(T0));
		test.addPart(part(LoadTestPartType.RAMP, 10, 100));
		test.addPart(part(LoadTestPartType.CONSTANT, 20, 100));

		assertEquals(0, test.activeTotalUsersAtTime(new Date(T0 - MINUTE)));
		// Halfway up a 10-minute ramp to 100 users gives 50; at 15 minutes the constant part holds
		// 100; after the 30 minutes of both parts the count drops to 0, as it is before the start.
		assertEquals(50, test.activeTotalUsersAtTime(new Date(T0 + 5 * MINUTE)));
		assertEquals(100, test.activeTotalUsersAtTime(new Date(T0 + 15 * MINUTE)));
		assertEquals(0, test.activeTotalUsersAtTime(new Date(T0 + 31 * MINUTE)));
	}

	@Test
	public void overrideReplacesTheOneWhoseWindowHoldsItsStart() {
		LoadTest test = new LoadTest();
		test.addOverride(new Date(T0), part(LoadTestPartType.CONSTANT, 10, 50));
		// This override starts 5 minutes into the first one's 10-minute window and replaces it;
		// the last starts at 30 minutes, past the second's window, which ends at 15, so both it
		// and the second remain.
		test.addOverride(new Date(T0 + 5 * MINUTE), part(LoadTestPartType.CONSTANT, 10, 80));
		test.addOverride(new Date(T0 + 30 * MINUTE), part(LoadTestPartType.CONSTANT, 10, 20));

		assertEquals(Set.of(new Date(T0 + 5 * MINUTE), new Date(T0 + 30 * MINUTE)), test.getOverrides().keySet());
	}

	private static LoadTestPart part(LoadTestPartType type, int duration, int maxUsers) {
		LoadTestPart part = new LoadTestPart();
		part.setType(type);
		part.setDuration(duration);
		part.setMaxUsers(maxUsers);
		return part;
	}
}
