/*
 * Contract for reporting the outcome of one validation run.
 */
package com.landelix.internal.api;

import java.util.List;

public interface ValidationService {

	/**
	 * Passes success and completion flags, a millisecond time, the error count and messages for
	 * harId.
	 */
	void reportValidationResults(String harId, boolean success, boolean complete, long timeInMillis,
			int numberOfErrors, List<String> errorMessages, boolean captureTypesExplicitlySet);

}
