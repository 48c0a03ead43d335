/*
 * Covers Transaction end to end on one sample: the JSON round trip of the transaction, its steps
 * and objects; the limits put enforces on name/value pairs; derived times; the first and last
 * object of a step; and the HAR export with its pages, entries, timings and status text. The
 * helpers build every object from one time value, so each expected number can be traced back to
 * the sample.
 */
package com.landelix.internal.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.landelix.core.har.HarEntry;
import com.landelix.core.har.HarLog;
import com.landelix.core.har.HarNameValuePair;
import com.landelix.core.har.HarPage;
import com.landelix.core.har.HarTimings;

public class TransactionTest {
	private static final long T0 = 1700000000000L;

	@Test
	public void savesAsJsonAndReadsBack() throws Exception {
		Transaction tx = sample();
		TransactionStep home = tx.getSteps().get(0);
		home.setTxId("tx-1");
		home.setLocation("eu-west");
		home.setBrowser("Firefox");
		home.setJobId("job-1");
		// Reading back from toJson must keep every field, including the step fields set just
		// above, which sample leaves unset.
		Transaction copy = new Transaction(tx.toJson());

		assertEquals("script-1", copy.getScriptId());
		assertEquals(new Date(T0), copy.getStart());
		assertEquals(new Date(T0 + 2000), copy.getEnd());
		assertFalse(copy.isSuccess());
		assertEquals("Not paid", copy.getErrorMessage());
		assertEquals(12, copy.getErrorLineNumber());
		assertEquals(Map.of("region", "eu"), copy.getNameValuePairs());
		assertEquals(2, copy.getSteps().size());
		for (int i = 0; i < 2; i++) {
			TransactionStep step = tx.getSteps().get(i);
			TransactionStep read = copy.getSteps().get(i);
			// Step numbers start at 1 and follow the order of addStep.
			assertEquals(i + 1, read.getStep());
			assertEquals(step.getLabel(), read.getLabel());
			assertEquals(step.getNameValuePairs(), read.getNameValuePairs());
			assertEquals(Arrays.asList(step.getTxId(), step.getLocation(), step.getBrowser(), step.getJobId()),
					Arrays.asList(read.getTxId(), read.getLocation(), read.getBrowser(), read.getJobId()));
			assertEquals(step.getObjects().size(), read.getObjects().size());
			for (int j = 0; j < step.getObjects().size(); j++) {
				// Compares every getter of the com.landelix.api interface by reflection, so a
				// getter whose value is left out of the JSON makes this fail.
				for (Method getter : com.landelix.api.TransactionStepObject.class.getMethods()) {
					assertEquals(getter.invoke(step.getObjects().get(j)), getter.invoke(read.getObjects().get(j)), getter.getName());
				}
			}
		}
		assertEquals("empty", copy.getSteps().get(0).getNameValuePairs().get("cart"));
		// The query string keeps its raw text through the round trip; only the HAR export splits
		// it.
		assertEquals("a=1&b", copy.getSteps().get(0).getObjects().get(0).getQueryString());
	}

	@Test
	public void recordingRules() {
		Transaction tx = sample();
		// A null name or a null value is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> tx.put(null, "value"));
		assertThrows(IllegalArgumentException.class, () -> tx.put("key", null));

		String longText = "x".repeat(101);
		Transaction pairs = new Transaction();
		// A name or value longer than 100 characters is cut to a prefix of at most 100.
		pairs.put(longText, longText);
		Map.Entry<String, String> cut = pairs.getNameValuePairs().entrySet().iterator().next();
		assertTrue(cut.getKey().length() <= 100 && longText.startsWith(cut.getKey()), cut.getKey());
		assertTrue(cut.getValue().length() <= 100 && longText.startsWith(cut.getValue()), cut.getValue());

		tx.setTimePaused(300);
		// Active time is end minus start minus paused time: 2000 - 300 = 1700 ms.
		assertEquals(1700, tx.getTimeActive());

		TransactionStep step = new TransactionStep(new Date(T0), "Timings");
		TransactionStepObject endsLast = object(T0 + 100, "http://localhost/a", null, 200, 40);
		TransactionStepObject startsFirst = object(T0 + 50, "http://localhost/b", null, 200, 15);
		step.addObject(endsLast);
		step.addObject(startsFirst);
		step.addObject(object(T0 + 300, "http://localhost/c", null, 200, 10));
		// The first object is the one that starts earliest, at T0 + 50, even though it was added
		// second; the last is the one that ends latest: endsLast ends at T0 + 100 + 10 × 40 = T0 +
		// 500, later than the T0 + 400 of the object that starts last.
		assertSame(startsFirst, step.getFirstObject());
		assertSame(endsLast, step.getLastObject());
	}

	@Test
	public void exportsAsHar() {
		HarLog log = sample().toHar().getLog();
		// The log's browser is the name given to setBrowser with the version "Latest"; the
		// creator's name and version are fixed values.
		assertEquals("Firefox", log.getBrowser().getName());
		assertEquals("Latest", log.getBrowser().getVersion());
		assertEquals("BrowserMob", log.getCreator().getName());
		assertEquals("1.0", log.getCreator().getVersion());
		assertPairs(log.getNameValuePairs(), "region", "eu");

		List<HarPage> pages = log.getPages();
		assertEquals(2, pages.size());
		assertEquals("1", pages.get(0).getId());
		assertEquals("Home", pages.get(0).getTitle());
		// A page's onLoad is its step's active time, 800 and 500, while onContentLoad stays null.
		assertEquals(800L, pages.get(0).getPageTimings().getOnLoad());
		assertNull(pages.get(0).getPageTimings().getOnContentLoad());
		assertPairs(pages.get(0).getNameValuePairs(), "cart", "empty");
		assertEquals("2", pages.get(1).getId());
		assertEquals("Pay", pages.get(1).getTitle());
		assertEquals(500L, pages.get(1).getPageTimings().getOnLoad());
		assertTrue(pages.get(1).getNameValuePairs().isEmpty());

		List<HarEntry> entries = log.getEntries();
		assertEquals(3, entries.size());
		// pageref is the number of the step an entry came from; entries follow step order, then
		// object order within a step.
		assertEquals("1", entries.get(0).getPageref());
		assertEquals("1", entries.get(1).getPageref());
		assertEquals("2", entries.get(2).getPageref());

		HarEntry home = entries.get(0);
		assertEquals("http://localhost/home", home.getRequest().getUrl());
		assertEquals(50, home.getTime());
		// With time 5, the first object gives blocked 5, dns 10, connect 15, send 7, wait 6 from
		// its time to first byte, receive 8 and ssl 20; the logo object has time 0, so its
		// blocked, dns, connect and ssl come out as -1, while send 2, wait 1 and receive 3 pass
		// through.
		assertTimings(home.getTimings(), 5, 10, 15, 7, 6, 8, 20);
		assertPairs(home.getRequest().getQueryString(), "a", "1", "b", "");
		assertTimings(entries.get(1).getTimings(), -1, -1, -1, 2, 1, 3, -1);
		assertTrue(entries.get(1).getRequest().getQueryString().isEmpty());

		HarEntry pay = entries.get(2);
		assertEquals(404, pay.getResponse().getStatus());
		// The status text is the reason phrase of the code, and the body size of 700 is the
		// object's 100 × 7 bytes.
		assertEquals("Not Found", pay.getResponse().getStatusText());
		assertEquals(700, pay.getResponse().getBodySize());
		assertEquals(700, pay.getResponse().getContent().getSize());
	}

	private static void assertTimings(HarTimings timings, long... expected) {
		assertEquals(expected[0], timings.getBlocked());
		assertEquals(expected[1], timings.getDns());
		assertEquals(expected[2], timings.getConnect());
		assertEquals(expected[3], timings.getSend());
		assertEquals(expected[4], timings.getWait());
		assertEquals(expected[5], timings.getReceive());
		assertEquals(expected[6], timings.getSsl());
	}

	private static void assertPairs(List<HarNameValuePair> pairs, String... namesAndValues) {
		// Also checks that the list holds exactly half as many pairs as there are arguments, so an
		// extra pair in the list fails.
		assertEquals(namesAndValues.length / 2, pairs.size());
		for (int i = 0; i < pairs.size(); i++) {
			assertEquals(namesAndValues[2 * i], pairs.get(i).getName());
			assertEquals(namesAndValues[2 * i + 1], pairs.get(i).getValue());
		}
	}

	/** A failed transaction of two steps: "Home" with two objects, "Pay" with one of status 404. */
	static Transaction sample() {
		TestScript script = new TestScript();
		script.setExternalId("script-1");
		script.setName("Checkout");
		// The script's external id becomes the transaction's script id, which
		// savesAsJsonAndReadsBack reads back as "script-1".
		Transaction tx = new Transaction("context", script, new Date(T0));
		tx.setBrowser("Firefox");
		tx.put("region", "eu");

		// Home runs from T0 for 800 ms and Pay from T0 + 1000 for 500 ms, and the transaction ends
		// at T0 + 2000.
		TransactionStep home = step(T0, "Home", 800);
		home.put("cart", "empty");
		home.addObject(object(T0, "http://localhost/home", "a=1&b", 200, 5));
		home.addObject(object(T0 + 100, "http://localhost/logo.png", null, 200, 0));
		tx.addStep(home);
		TransactionStep pay = step(T0 + 1000, "Pay", 500);
		pay.addObject(object(T0 + 1000, "http://localhost/pay", null, 404, 7));
		tx.addStep(pay);

		tx.setEnd(new Date(T0 + 2000));
		tx.setSuccess(false);
		tx.setErrorMessage("Not paid");
		tx.setErrorLineNumber(12);
		return tx;
	}

	static TransactionStep step(long start, String label, long timeActive) {
		TransactionStep step = new TransactionStep(new Date(start), label);
		// End and active time are both set so that the step's end minus its start equals its
		// active time.
		step.setEnd(new Date(start + timeActive));
		step.setTimeActive(timeActive);
		return step;
	}

	/** An object whose timings derive from time: blocked, dns, connect and ssl are 0 when time is 0. */
	static TransactionStepObject object(long start, String url, String queryString, int status, long time) {
		// end = start + 10 × time, bytes = 100 × time, time to first byte is time + 1, send is
		// time + 2, receive is time + 3, blocked is time, dns is 2 × time, connect is 3 × time and
		// ssl is 4 × time; for time 5 this gives 500 bytes and an end 50 ms after start.
		return new TransactionStepObject(new JSONObject()
				.put("start", start).put("end", start + 10 * time).put("bytes", 100 * time)
				.put("url", url).put("queryString", queryString).put("statusCode", status)
				.put("host", "localhost").put("protocol", "http").put("path", "/page").put("method", "GET")
				.put("errorMessage", "none").put("resolvedIpAddress", "127.0.0.1")
				.put("timeActive", 10 * time).put("timeToFirstByte", time + 1)
				.put("sendTime", time + 2).put("receiveTime", time + 3)
				.put("blockedTime", time).put("dnsLookupTime", 2 * time)
				.put("connectTime", 3 * time).put("sslHandshakeTime", 4 * time));
	}
}
