package com.landelix.internal.api;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Map from time slice to the Slice for that time. Only add() is locked; calling put() directly
 * skips the merge.
 */
public class SliceSet extends ConcurrentHashMap<Date, Slice> {

	// synchronized since two callers could try to add the same slice at the
	// same time
	public synchronized Slice add(Slice slice) {
		Slice ret;
		ret = get(slice.getTimeSlice());
		if (ret != null) {
			// a slice for this time already exists, merge the new data into it
			ret.merge(slice);
		} else {
			put(slice.getTimeSlice(), slice);
			ret = slice;
		}
		// Returns the instance held in the map, which is not the argument when a merge happened.
		return ret;
	}
}
