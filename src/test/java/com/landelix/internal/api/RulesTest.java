/*
 * Pins down the fixed rules of the LoadTestState, TestScriptType, LoadTestRegion and
 * TransactionType enumerations, and how AgentAcquisitionResults counts expected users and agents.
 */
package com.landelix.internal.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

public class RulesTest {

	@Test
	public void statesAndTypes() {
		// SCHEDULED takes part in capacity checks but is not yet active, while PAUSED counts as
		// active.
		assertTrue(LoadTestState.SCHEDULED.shouldBeConsideredDuringCapacityCheck());
		assertFalse(LoadTestState.STAGING.shouldBeConsideredDuringCapacityCheck());
		assertTrue(LoadTestState.PAUSED.isActive());
		assertFalse(LoadTestState.SCHEDULED.isActive());
		assertTrue(LoadTestState.STOPPED.isClean());
		assertFalse(LoadTestState.ABORTED.isClean());
		assertTrue(LoadTestState.FAILED.isFinished());
		assertFalse(LoadTestState.CLEANING_UP.isFinished());
		assertTrue(LoadTestState.FINISHED.canBeDeleted());
		assertFalse(LoadTestState.RUNNING.canBeDeleted());
		// Order matters: the active states come in exactly this order, and workflowStates is the
		// same list with CLEANING_UP appended.
		assertEquals(List.of(LoadTestState.SCHEDULED, LoadTestState.STAGING_COLLECTOR, LoadTestState.STAGING_AGENTS,
				LoadTestState.RUNNING, LoadTestState.PAUSED), LoadTestState.activeStates());
		assertEquals(List.of(LoadTestState.SCHEDULED, LoadTestState.STAGING_COLLECTOR, LoadTestState.STAGING_AGENTS,
				LoadTestState.RUNNING, LoadTestState.PAUSED, LoadTestState.CLEANING_UP), LoadTestState.workflowStates());

		// BROWSER and JS_FULL fall on the RBU side, JS_LITE is not RBU, and SIMPLE reports the
		// type "VU".
		assertTrue(TestScriptType.BROWSER.isRbu());
		assertEquals("RBU", TestScriptType.JS_FULL.getType());
		assertFalse(TestScriptType.JS_LITE.isRbu());
		assertEquals("VU", TestScriptType.SIMPLE.getType());

		assertEquals("DC", LoadTestRegion.US_EAST.getLocation());
		assertEquals("DUBLIN", LoadTestRegion.EU_WEST.getLocation());
		assertEquals("TOKYO", LoadTestRegion.AP_NORTHEAST.getLocation());

		assertTrue(TransactionType.LOAD_TEST.isRecognizable());
		assertFalse(TransactionType.PAYMENT.isRecognizable());
	}

	@Test
	public void agentAcquisitionCountsUsersPerAgent() {
		AgentAcquisitionResults results = new AgentAcquisitionResults();
		// Two agents at 25 users each plus one at 10 give 2 × 25 + 10 = 60 expected users, and the
		// ids keep the order in which they were added.
		results.addNewAgents(List.of("a", "b"), 25);
		results.addNewAgent("c", 10);
		assertEquals(60, results.getExpectedNewUsers());
		assertEquals(List.of("a", "b", "c"), results.getExpectedAgentIds());
	}
}
