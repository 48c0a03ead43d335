/*
 * Runnable walk-through of the transaction API: it builds a failed two-step transaction by hand,
 * prints its JSON, rebuilds a copy from that JSON, prints one line per HAR entry of the copy and
 * totals the copy in a time slice. Each stage after saving works on the copy, so the output shows
 * what survives the JSON round trip.
 */
package com.landelix.example;

import java.util.Date;

import org.json.JSONObject;

import com.landelix.core.har.HarEntry;
import com.landelix.internal.api.Slice;
import com.landelix.internal.api.TestScript;
import com.landelix.internal.api.Transaction;
import com.landelix.internal.api.TransactionStep;
import com.landelix.internal.api.TransactionStepObject;

/** Records a transaction of two steps, saves it as JSON, reads it back, exports it as a HAR and puts it in its slice. */
public class Example {

	/**
	 * No throws clause is needed because org.json's JSONException is unchecked.
	 */
	public static void main(String[] args) {
		TestScript script = new TestScript();
		script.setExternalId("checkout");
		script.setName("Checkout");
		Date start = new Date();
		Transaction tx = new Transaction("example", script, start);
		tx.put("region", "eu");

		TransactionStep home = new TransactionStep(start, "Home");
		// JSONObject.put returns the object itself, so the chain builds one object's fields; start
		// is in epoch milliseconds, and the query string is stored apart from the URL.
		home.addObject(new TransactionStepObject(new JSONObject().put("start", start.getTime())
				.put("method", "GET").put("url", "http://localhost/?q=shoes").put("queryString", "q=shoes")
				.put("statusCode", 200).put("bytes", 5120).put("timeActive", 120)));
		tx.addStep(home);
		TransactionStep pay = new TransactionStep(new Date(start.getTime() + 1000), "Pay");
		pay.addObject(new TransactionStepObject(new JSONObject().put("start", start.getTime() + 1000)
				.put("method", "POST").put("url", "http://localhost/pay")
				.put("statusCode", 404).put("bytes", 512).put("timeActive", 80)));
		tx.addStep(pay);
		// 5632 is the two objects' bytes, 5120 + 512, added to the transaction by hand.
		tx.addBytes(5632);
		tx.setEnd(new Date(start.getTime() + 1500));
		tx.setSuccess(false);
		tx.setErrorMessage("payment page not found");

		JSONObject json = tx.toJson();
		System.out.println(json.toString(2));
		Transaction read = new Transaction(json);

		for (HarEntry entry : read.toHar().getLog().getEntries()) {
			System.out.println(entry.getRequest().getMethod() + " " + entry.getRequest().getUrl() + " -> "
					+ entry.getResponse().getStatus() + " " + entry.getResponse().getStatusText());
		}

		// The slice is keyed by the start time; SliceTest expects it to begin at the 10-second
		// boundary at or before that start.
		Slice slice = new Slice(read.getStart());
		slice.merge(read);
		System.out.println("slice " + slice.getTimeSlice() + ": " + slice.getTotalTxsRan() + " ran, "
				+ slice.getTotalTxsFailed() + " failed, " + slice.getBytes() + " bytes");
	}
}
