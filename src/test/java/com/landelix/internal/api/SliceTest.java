/*
 * Checks how transactions are summed into 10-second slices: totals per slice and per script, step
 * averages and failure counts, recomputed totals, and scripts that ran nothing.
 */
package com.landelix.internal.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

public class SliceTest {
	private static final long T0 = 1700000000000L; // a whole 10 seconds

	@Test
	public void transactionsOfTenSecondsMergeIntoOneSlice() {
		SliceSet set = new SliceSet();
		// All three starts, 3, 5 and 8 seconds after T0, fall in the slice that begins at T0, so
		// the set holds one slice; bytes add up to 100 + 50 + 10 = 160.
		set.add(slice(transaction("s1", T0 + 3000, true, 100, 1000, 400, 600)));
		set.add(slice(transaction("s1", T0 + 5000, false, 50, 3000, 1000, 2000)));
		set.add(slice(transaction("s2", T0 + 8000, true, 10, 500, 500)));

		assertEquals(1, set.size());
		Slice slice = set.get(new Date(T0));
		assertEquals(new Date(T0), slice.getTimeSlice());
		assertEquals(160, slice.getBytes());
		assertEquals(3, slice.getTotalTxsRan());
		assertEquals(1, slice.getTotalTxsFailed());

		SliceScript s1 = slice.findScript("s1");
		assertEquals(2, s1.getTotalTxsRan());
		assertEquals(1, s1.getTotalTxsFailed());
		// s1 ran transactions of 1000 and 3000 ms, averaging 2000; its steps average (400 + 1000)
		// / 2 = 700 and (600 + 2000) / 2 = 1300, and the failed transaction's failure is counted
		// on its last step, 2, not on step 1.
		assertEquals(2000, s1.getAvgTxTime());
		assertEquals(2, s1.findStep(1).getTotalStepsRan());
		assertEquals(700, s1.findStep(1).getAvgStepTime());
		assertEquals(0, s1.findStep(1).getFailureCount());
		assertEquals(1300, s1.findStep(2).getAvgStepTime());
		assertEquals(1, s1.findStep(2).getFailureCount());
		assertEquals(1, slice.findScript("s2").getTotalTxsRan());

		slice.setBytes(0);
		slice.setTotalTxsRan(0);
		slice.setTotalTxsFailed(0);
		s1.setTotalTxsFailed(0);
		// With the slice totals and s1's failure count zeroed, compute must still give 160 bytes,
		// 3 runs and 1 failure, so it rebuilds them from data below those fields.
		slice.compute();
		assertEquals(160, slice.getBytes());
		assertEquals(3, slice.getTotalTxsRan());
		assertEquals(1, slice.getTotalTxsFailed());
	}

	@Test
	public void scriptsThatRanNoTransactionsMerge() {
		SliceSet set = new SliceSet();
		for (int i = 0; i < 2; i++) {
			// Merging two scripts whose counts are all zero must give averages of 0 even though no
			// transaction count backs them.
			SliceScript idle = new SliceScript(0, 0, 0, 0);
			idle.setLoadTestScriptId("idle");
			idle.addStep(new SliceScriptStep(1, 0, 0, 0));
			Slice slice = new Slice(new Date(T0));
			slice.addScript(idle);
			set.add(slice);
		}
		SliceScript idle = set.get(new Date(T0)).findScript("idle");
		assertEquals(0, idle.getAvgTxTime());
		assertEquals(0, idle.findStep(1).getAvgStepTime());
	}

	private static Slice slice(Transaction tx) {
		Slice slice = new Slice(tx.getStart());
		slice.merge(tx);
		return slice;
	}

	/**
	 * Steps are numbered in the order stepTimes lists them, so the first time belongs to step 1.
	 */
	private static Transaction transaction(String scriptId, long start, boolean success, long bytes, long timeActive, long... stepTimes) {
		Transaction tx = new Transaction();
		tx.setScriptId(scriptId);
		tx.setStart(new Date(start));
		tx.setSuccess(success);
		tx.setBytes(bytes);
		tx.setTimeActive(timeActive);
		for (long stepTime : stepTimes) {
			TransactionStep step = new TransactionStep();
			step.setTimeActive(stepTime);
			tx.addStep(step);
		}
		return tx;
	}
}
