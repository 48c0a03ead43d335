/*
 * Records one step of a transaction: its label, timing, byte and object counts and the objects
 * fetched during it, plus optional tags and custom name/value pairs. addObject numbers objects as
 * they arrive, and getFirstObject and getLastObject pick the objects that bound the step in time.
 * toJson and the JSONObject constructor carry the step to and from JSON.
 */
package com.landelix.internal.api;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionStep implements java.io.Serializable, com.landelix.api.TransactionStep {

	private int step;
	private Date start;
	private String label;
	private Date end;
	private long bytes;
	private int objectCount;
	/**
	 * Copy-on-write when built by the no-argument constructor, so iteration in toJson or in the
	 * first and last searches is not disturbed by concurrent addObject calls. The JSON constructor
	 * swaps in a plain ArrayList.
	 */
	private List<TransactionStepObject> objects;
	private long timePaused;
	private long timeActive;
	private int id;
	
	//optional
	private String txId;
	private String location;
	private String browser;
	private String jobId;
	private Map<String, String> nameValuePairs;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public TransactionStep() {
		objects = new CopyOnWriteArrayList<TransactionStepObject>();
		nameValuePairs = new HashMap<String, String>();
	}
	
	public TransactionStep(Date start, String label) {
		this();
		this.start = start;
		this.label = label;
		// Labels passed here are cut to 64 characters, but setLabel and the JSON constructor store
		// a label of any length.
		if (this.label != null && this.label.length() > 64) {
			this.label = this.label.substring(0, 64);
		}
	}
	
	public TransactionStep(JSONObject json) throws JSONException {
		this();
		step = json.optInt("step");
		// optString returns an empty string when "label" is missing, so such a step keeps "" and
		// getLabel does not fall back to "Step n". The optional tags below default to null
		// instead.
		label = json.optString("label");
		if(!json.isNull("start"))
			start = new Date(json.optLong("start"));
		if(!json.isNull("end"))
			end = new Date(json.optLong("end"));
		bytes = json.optLong("bytes");
		objectCount = json.optInt("objectCount");
		timePaused = json.optLong("timePaused");
		timeActive = json.optLong("timeActive");
		txId = json.optString("txId", null);
		location = json.optString("location", null);
		browser = json.optString("browser", null);
		jobId = json.optString("jobId", null);
		objects = new ArrayList<TransactionStepObject>();
		// getJSONArray throws JSONException when "objects" is absent. objectCount comes from the
		// JSON rather than being counted, so the next addObject numbers on from the stored count.
		JSONArray jsonArray = json.getJSONArray("objects");
		for(int i=0; i<jsonArray.length(); i++){
			objects.add(new TransactionStepObject((JSONObject)jsonArray.get(i)));
		}
		if (json.has("nameValuePairs")) {
			JSONObject np = json.getJSONObject("nameValuePairs");
			String[] nvpNames = JSONObject.getNames(np);
			if (nvpNames != null) {
				for (String name: nvpNames) {
					nameValuePairs.put(name, np.getString(name));
				}
			}
		}
	}

	public int getStep() {
		return step;
	}
	
	public void setStep(int step) {
		this.step = step;
	}

    /**
     * Adds a custom name/value pair to the transaction step.  Lengths of the name and value are restricted per key/value to 100 chars.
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
    	// A key or value over 100 characters is cut to its first 99 characters. The prior value
    	// for the key, or null, is returned.
    	if (key.length() > 100)
    		key = key.substring(0, 99);
    	if (value.length() > 100)
    		value = value.substring(0, 99);
		return nameValuePairs.put(key, value);
	}
    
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
	public int getObjectCount() {
		return objectCount;
	}
	public void setObjectCount(int objectCount) {
		this.objectCount = objectCount;
	}

	/**
	 * Returns the object with the earliest start, or null for a step with no objects. On equal
	 * starts the first in list order is kept, because after is strict.
	 */
	public com.landelix.api.TransactionStepObject getFirstObject() {
		TransactionStepObject fo = null;
		for (TransactionStepObject object : objects) {
			if (fo == null)
				fo = object;
			else if (fo.getStart().after(object.getStart()))
				fo = object;
		}
		return fo;
	}

	/**
	 * Skips null objects and objects without an end, and returns the one ending latest. Ties keep
	 * the earlier-listed object, and null comes back when no object has an end.
	 */
	public com.landelix.api.TransactionStepObject getLastObject() {
		TransactionStepObject lo = null;
		for (TransactionStepObject object : objects) {
			if (object != null && object.getEnd() != null) {
				if (lo == null)
					lo = object;
				else if (object.getEnd().after(lo.getEnd()))
					lo = object;
			}
		}
		return lo;
	}

	public List<com.landelix.api.TransactionStepObject> getObjects() {
		// Returns a copy, so callers can add objects only through addObject.
		return new ArrayList<com.landelix.api.TransactionStepObject>(objects);
	}
	/**
	 * Synchronized so concurrent adds get distinct 1-based numbers; the third object added to a
	 * new step gets number 3.
	 */
	public synchronized void addObject(TransactionStepObject object) {
		this.objectCount++;
		object.setObjectNum(this.objectCount);
		objects.add(object);
	}
	/**
	 * When both dates are set, timeActive is recomputed as end minus start minus the pause, so 0
	 * to 2000 with 500 paused gives 1500. setTimePausedDirect stores the pause without
	 * recomputing.
	 */
	public void setTimePaused(long timePaused) {
		this.timePaused = timePaused;
		if (start != null && end != null)
			setTimeActive((end.getTime() - start.getTime()) - timePaused);
	}

	public void setTimePausedDirect(long timePaused) {
		this.timePaused = timePaused;
	}

	public long getTimePaused() {
		return timePaused;
	}
	public long getTimeActive() {
		return timeActive;
	}
	public void setTimeActive(long timeActive) {
		this.timeActive = timeActive;
	}

	public synchronized void addBytes(long bytes) {
		this.bytes += bytes;
	}

	/**
	 * Zero and null fields are left out, but step and label are always written. getLabel makes a
	 * null label appear as "Step n", and each object is serialized by its own toJson.
	 */
	public JSONObject toJson() throws JSONException {
	    JSONObject json = new JSONObject();
	    json.put("step", step);
	    json.put("label", getLabel());
	    if (start != null)
	    	json.put("start", start.getTime());
	    if (end != null)
	    	json.put("end", end.getTime());
	    if (bytes > 0)
	    	json.put("bytes", bytes);
	    if (objectCount > 0)
	    	json.put("objectCount", objectCount);
	    if (timePaused > 0)
	    	json.put("timePaused", timePaused);
	    if (timeActive > 0)
	    	json.put("timeActive", timeActive);
	    if (this.txId != null)
		    json.put("txId", txId);
	    if (this.location != null)
	    	json.put("location", location);
	    if (this.browser != null)
	    	json.put("browser", browser);
	    if (this.jobId != null)
	    	json.put("jobId", jobId);
	    
	    final List<JSONObject> objects = new ArrayList<JSONObject>();
	    for (TransactionStepObject to : this.objects) objects.add(to.toJson());
	    json.put("objects", objects);
	    
	    json.put("nameValuePairs", nameValuePairs);
	    
	    return json;
	}

	public String getTxId() {
		return txId;
	}

	public void setTxId(String txId) {
		this.txId = txId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getBrowser() {
		return browser;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getLabel() {
		if (label == null) {
			return "Step " + step;
		}
		else {
			return label;
		}
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
