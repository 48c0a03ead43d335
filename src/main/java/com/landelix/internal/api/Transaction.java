/*
 * Records one run of a test script as a transaction: its timing, byte count, outcome, error
 * details, ordered steps and custom name/value pairs. Steps are appended through addStep, which
 * numbers them, and each step holds the objects fetched during it. toJson and the JSONObject
 * constructor carry a subset of the fields to and from JSON. toHar turns the transaction into an
 * HTTP archive with one page per step and one entry per step object.
 */
package com.landelix.internal.api;

import com.landelix.core.har.Har;
import com.landelix.core.har.HarContent;
import com.landelix.core.har.HarEntry;
import com.landelix.core.har.HarLog;
import com.landelix.core.har.HarNameValuePair;
import com.landelix.core.har.HarNameVersion;
import com.landelix.core.har.HarPage;
import com.landelix.core.har.HarPageTimings;
import com.landelix.core.har.HarRequest;
import com.landelix.core.har.HarResponse;
import com.landelix.core.har.HarTimings;
import com.landelix.core.util.HttpStatusCodes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Transaction implements Serializable, com.landelix.api.Transaction {

	protected String scriptId;
	protected String scriptName;
	protected Date start;
	protected Date end;
	protected long bytes;
	protected boolean success;
	protected String errorScreenshotId;
	protected String errorMessage;
	protected String instanceId;
	protected String sourceIPAddress;
	protected int objectCount;
	protected int errorLineNumber;
	protected int stepCount;
	protected List<TransactionStep> steps;
	protected long timePaused;
	protected long timeActive;
	protected int userNum;
	protected boolean stopped;
	protected boolean timedOut;
	/**
	 * A plain HashMap that getNameValuePairs hands out by reference. put caps key and value
	 * lengths before storing them.
	 */
	private Map<String, String> nameValuePairs;
	
	protected String contextId;
	protected String browser;
	
	public String getContextId() {
		return contextId;
	}
	
    /**
     * The other two constructors call this one first, so the pair map and step list exist when
     * they return. The copy-on-write step list lets readers iterate while steps are added.
     */
    public Transaction() {
		nameValuePairs = new HashMap<String, String>();
		steps = new CopyOnWriteArrayList<TransactionStep>();
	}
	
	public Transaction(String contextId, TestScript script, Date start) {
		this();
		
        // script must not be null, since its external id and name are read here.
        this.scriptId = script.getExternalId();
        this.scriptName = script.getName();
		this.start = start;
		
		this.contextId = contextId;
	}
	
	/**
	 * Keys that are missing or JSON null leave the matching fields null, and absent numbers and
	 * booleans default to 0 or false. scriptName, instanceId, sourceIPAddress, objectCount,
	 * contextId, browser, stopped and timedOut are not read here, and toJson does not write them
	 * either.
	 */
	public Transaction(JSONObject json) throws JSONException {
		this();
		if(!json.isNull("scriptId"))
			this.scriptId = json.optString("scriptId");
		if(!json.isNull("start"))
			this.start = new Date(json.optLong("start"));
		if(!json.isNull("end"))
			this.end = new Date(json.optLong("end"));
		this.bytes = json.optLong("bytes");
		this.success = json.optBoolean("success");
		if(!json.isNull("errorScreenshotId"))
			this.errorScreenshotId = json.optString("errorScreenshotId");
		if (!json.isNull("errorMessage"))
			this.errorMessage = json.optString("errorMessage");
		this.errorLineNumber = json.optInt("errorLineNumber");
		this.stepCount = json.optInt("stepCount");
		this.timePaused = json.optLong("timePaused");
		this.timeActive = json.optLong("timeActive");
		this.userNum = json.optInt("userNum");
		// The step list read here is a plain ArrayList, replacing the copy-on-write list set up by
		// this(). getJSONArray throws JSONException when "steps" is absent.
		this.steps = new ArrayList<TransactionStep>();
		JSONArray jsonArray = json.getJSONArray("steps");
		for(int i=0; i<jsonArray.length(); i++){
			this.steps.add(new TransactionStep((JSONObject)jsonArray.get(i)));
		}
		if (json.has("nameValuePairs")) {
			JSONObject np = json.getJSONObject("nameValuePairs");
			// getNames returns null for an empty object, hence the check before looping.
			String[] nvpNames = JSONObject.getNames(np);
			if (nvpNames != null) {
				for (String name: nvpNames) {
					nameValuePairs.put(name, np.getString(name));
				}
			}
		}
	}

	public String getScriptId() {
		return scriptId;
	}
	public void setScriptId(String scriptId) {
		this.scriptId = scriptId;
	}

    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }
	
    /**
     * Adds a custom name/value pair to the transaction.  Lengths of the name and value are restricted per key/value to 100 chars.  If the Name/Value
     * pair you add already exists within this transaction, it will be overwritten.
     * 
     * @param key The name or key of the name/value pair
     * @param value The value of the name/value pair
     */
    public String put(String key, String value) {
    	if (key == null) {
    		throw new IllegalArgumentException("Key cannot be null");
    	}
    	if (value == null) {
    		throw new IllegalArgumentException("Value cannot be null");
    	}
    	// A key or value over 100 characters is cut to its first 99, so a 150-character key keeps
    	// 99 characters while a 100-character key is stored whole. The previous value for the key,
    	// or null, is returned.
    	if (key.length() > 100)
    		key = key.substring(0, 99);
    	if (value.length() > 100)
    		value = value.substring(0, 99);
		return nameValuePairs.put(key, value);
	}
    
    /**
     * Returns the live map, so a caller's changes alter this transaction and bypass the length
     * limits in put.
     */
    public Map<String, String> getNameValuePairs() {
    	return nameValuePairs;
    }
	
	public Date getStart() {
		return start;
	}
	public void setStart(Date start) {
		this.start = start;
	}
	public Date getEnd() {
		return end;
	}
	public void setEnd(Date end) {
		this.end = end;
	}
	public long getBytes() {
		return bytes;
	}
	public void setBytes(long bytes) {
		this.bytes = bytes;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getErrorScreenshotId() {
		return errorScreenshotId;
	}
	public void setErrorScreenshotId(String errorScreenshotId) {
		this.errorScreenshotId = errorScreenshotId;
	}
	public int getStepCount() {
		return stepCount;
	}
	public List<TransactionStep> getSteps() {
		return steps;
	}
	public void setSteps(List<TransactionStep> steps) {
		this.steps = steps;
	}
	/**
	 * Synchronized so concurrent callers get distinct numbers. stepCount rises for every step, and
	 * a step still numbered 0 takes the new count, so with two steps already added, a third
	 * numbered 0 becomes step 3. setSteps does not touch stepCount.
	 */
	public synchronized void addStep(TransactionStep step) {
		stepCount++;
		if (step.getStep() == 0) {
			step.setStep(stepCount);
		}
		steps.add(step);
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public int getErrorLineNumber() {
		return errorLineNumber;
	}

	public void setErrorLineNumber(int errorLineNumber) {
		this.errorLineNumber = errorLineNumber;
	}

	public long getTimePaused() {
		return timePaused;
	}

	public void setTimePaused(long timePaused) {
		this.timePaused = timePaused;
		// When both dates are set, timeActive is recomputed as elapsed time minus the pause: start
		// 0, end 5000 and 1200 paused give 3800. Otherwise timeActive keeps its old value.
		if (start != null && end != null) {
			this.timeActive = (end.getTime() - start.getTime()) - timePaused;
		}
	}

	public long getTimeActive() {
		return timeActive;
	}
	
	public void setTimeActive(long timeActive) {
		this.timeActive = timeActive;
	}
	
	public int getUserNum() {
		return userNum;
	}
	
	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}
	
	public void addBytes(long bytes) {
		this.bytes += bytes;
	}
	
	/**
	 * Null dates and zero bytes, step count and times are left out, while success and userNum are
	 * always written. The three error fields appear only for a failed transaction, and org.json's
	 * put with a null value removes the key, so an unset screenshot id or message does not appear.
	 */
	public JSONObject toJson() throws JSONException {
	    JSONObject json = new JSONObject();
	    if (this.scriptId != null) {
	    	json.put("scriptId", scriptId);
	    }
	    if (this.start != null)
	    	json.put("start", start.getTime());
	    if (this.end != null)
	    	json.put("end", end.getTime());
	    if (bytes > 0)
	    	json.put("bytes", bytes);
	    json.put("success", success);
	    if (!success) {
	    	json.put("errorScreenshotId", errorScreenshotId);
	    	json.put("errorMessage", errorMessage);
	    	json.put("errorLineNumber", errorLineNumber);
	    }
	    if (this.stepCount > 0)
	    	json.put("stepCount", stepCount);
	    if (timePaused > 0)
	    	json.put("timePaused", timePaused);
	    if (timeActive > 0)
	    	json.put("timeActive", timeActive);
	    json.put("userNum", userNum);
	    
	    // Each step is serialized by its own toJson. org.json wraps the list and the pair map as a
	    // JSON array and a nested object, which the JSONObject constructor reads back.
	    final List<JSONObject> steps = new ArrayList<JSONObject>();
	    for (TransactionStep step : this.steps) steps.add(step.toJson());
	    json.put("steps", steps);
	    
	    json.put("nameValuePairs", nameValuePairs);
	    
	    return json;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public boolean isStopped() {
		return stopped;
	}

	public boolean isTimedOut() {
		return timedOut;
	}
	
	public void setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getSourceIPAddress() {
		return sourceIPAddress;
	}

	public void setSourceIPAddress(String sourceIPAddress) {
		this.sourceIPAddress = sourceIPAddress;
	}

	public int getObjectCount() {
		return objectCount;
	}

	public void setObjectCount(int objectCount) {
		this.objectCount = objectCount;
	}

	/**
	 * True only when the error message equals this exact text; any other wording, or no message,
	 * gives false.
	 */
	public boolean commandTimeout() {
		return "ERROR: Command timed out".equals(errorMessage);
	}

	public String getBrowser() {
		return browser;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}
	
	/**
	 * Builds the archive in one pass over the steps. Each step becomes a page whose id is its
	 * 1-based position in the list, not its step number. That id is also the pageref of every
	 * entry made from the step's objects, which links the entries to their page.
	 */
	public Har toHar() {
		Har har = new Har();
		
		HarLog log = new HarLog();
		har.setLog(log);
		
		log.setBrowser(new HarNameVersion(browser, "Latest"));
		log.setCreator(new HarNameVersion("BrowserMob", "1.0"));
		
		int stepNum = 0;
		for (TransactionStep step: steps) {
			stepNum++;
			String pageRef = String.valueOf(stepNum);
			HarPage page = new HarPage();
			page.setId(pageRef);
			page.setStartedDateTime(step.getStart());
			page.setPageTimings(new HarPageTimings(null, step.getTimeActive()));
			page.setTitle(step.getLabel());
			Map<String, String> pagePairs = step.getNameValuePairs();
			if (!pagePairs.isEmpty()) {
				for (Map.Entry<String, String> pair: pagePairs.entrySet()) {
					page.addNameValuePair(new HarNameValuePair(pair.getKey(), pair.getValue()));
				}
			}
			log.addPage(page);
			
			for (com.landelix.api.TransactionStepObject apiObject: step.getObjects()) {
				// The cast to the internal TransactionStepObject reaches its timing and network
				// fields, so an object of any other implementation throws ClassCastException.
				com.landelix.internal.api.TransactionStepObject object = (com.landelix.internal.api.TransactionStepObject) apiObject;
				HarEntry entry = new HarEntry();
				entry.setPageref(pageRef);
				entry.setStartedDateTime(object.getStart());
				
				// A zero blocked, DNS, connect or SSL time is written as -1, the HAR value for a
				// phase that did not apply. Send, wait and receive times pass through unchanged.
				HarTimings timings = new HarTimings(
						(object.getBlockedTime() == 0)?-1:object.getBlockedTime(),
						(object.getDnsLookupTime() == 0)?-1:object.getDnsLookupTime(),
						(object.getConnectTime() == 0)?-1:object.getConnectTime(),
						object.getSendTime(),
						object.getTimeToFirstByte(),
						object.getReceiveTime(),
						(object.getSslHandshakeTime() == 0)?-1:object.getSslHandshakeTime()
				);
				entry.setTime(object.getTimeActive());
				entry.setTimings(timings);
				entry.setServerIPAddress(object.getResolvedIpAddress());
				
				HarRequest req = new HarRequest();
				req.setUrl(object.getUrl());
				req.setMethod(object.getMethod());
				req.setHttpVersion("HTTP/1.1");
				req.setHeadersSize(-1);
				req.setHeaders(new ArrayList<HarNameValuePair>());
				req.setCookies(new ArrayList<HarNameValuePair>());
				String qs = object.getQueryString();
				ArrayList<HarNameValuePair> qsEntries = new ArrayList<HarNameValuePair>();
				if (qs != null) {
					// Splits on & and then on =. "a=1&b" yields a=1 and b with an empty value, and
					// a piece such as "a=1=2", which splits into three parts, keeps only its name
					// with an empty value.
					String[] nvp = qs.split("\\&");
					for (String nv: nvp) {
						String[] parts = nv.split("\\=");
						if (parts.length == 2) {
							qsEntries.add(new HarNameValuePair(parts[0], parts[1]));
						}
						else {
							qsEntries.add(new HarNameValuePair(parts[0], ""));
						}
					}
				}
				req.setQueryString(qsEntries);
				
				entry.setRequest(req);
				
				HarResponse res = new HarResponse();
				// Body size and content size both take the object's byte count, and the status
				// text is looked up from the numeric status code.
				res.setBodySize(object.getBytes());
				res.setHeadersSize(-1L);
				res.setStatus(object.getStatusCode());
				res.setCookies(new ArrayList<HarNameValuePair>());
				res.setHeaders(new ArrayList<HarNameValuePair>());
				res.setHttpVersion("HTTP/1.1");
				res.setRedirectURL("");
				res.setStatusText(HttpStatusCodes.get(object.getStatusCode()));
				
				HarContent content = new HarContent();
				content.setSize(object.getBytes());
				res.setContent(content);
				entry.setResponse(res);
				log.addEntry(entry);
			}
		}
		// Transaction-level pairs go on the log itself, while step pairs went on their pages
		// above.
		Map<String, String> txPairs = getNameValuePairs();
		if (!txPairs.isEmpty()) {
			for (Map.Entry<String, String> pair: txPairs.entrySet()) {
				log.addNameValuePair(new HarNameValuePair(pair.getKey(), pair.getValue()));
			}
		}
		return har;
	}
}
