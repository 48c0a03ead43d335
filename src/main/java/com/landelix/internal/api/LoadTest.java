/*
 * Serializable description of a load test: its identity, schedule, state, region, script mix and
 * storage bucket names, plus a plan made of parts. Each part has a duration in minutes, a maximum
 * user count, and a ramp or constant type. activeTotalUsersAtTime walks the parts in order from
 * the start time to find how many users should be active at a given moment, interpolating inside
 * ramp parts. Overrides keyed by start time are held alongside the parts and are not consulted by
 * activeTotalUsersAtTime.
 */
package com.landelix.internal.api;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoadTest implements Serializable {
    private long id;
    private String name;
    private Date start;
    private Date end;
    private LoadTestState state;
    private LoadTestRegion region;
    /**
     * Parts follow each other back to back from start, in list order. activeTotalUsersAtTime
     * iterates this list directly, so it must be set before that call.
     */
    private List<LoadTestPart> parts;
    /**
     * Transient, so a deserialized LoadTest has null overrides, and getOverrides returns null
     * until addOverride is first called. The map is created lazily as a ConcurrentHashMap.
     */
    private transient Map<Date, LoadTestPart> overrides;
    private List<LoadTestScript> scripts;
    private TestScriptType type;
    private String scriptS3Bucket;
    private String testS3Bucket;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public LoadTestState getState() {
        return state;
    }

    public void setState(LoadTestState state) {
        this.state = state;
    }

    public List<LoadTestPart> getParts() {
        return parts;
    }

    public void setParts(List<LoadTestPart> parts) {
        this.parts = parts;
    }

    public List<LoadTestScript> getScripts() {
        return scripts;
    }

    public void setScripts(List<LoadTestScript> scripts) {
        this.scripts = scripts;
    }
    public LoadTestRegion getRegion() {
        return region;
    }

    public void setRegion(LoadTestRegion region) {
        this.region = region;
    }

    public TestScriptType getType() {
        return type;
    }

    public void setType(TestScriptType type) {
        this.type = type;
    }

    /**
     * Creates a CopyOnWriteArrayList on first use; a list given to setParts is used as it is.
     */
    public void addPart(LoadTestPart part) {
        if (this.parts == null) {
            this.parts = new CopyOnWriteArrayList<LoadTestPart>();
        }

        this.parts.add(part);
    }

    /**
     * Stores part as an override from start, first dropping any existing override whose window
     * contains that start.
     */
    public void addOverride(Date start, LoadTestPart part) {
        if (overrides == null) {
            overrides = new ConcurrentHashMap<Date, LoadTestPart>();
        }

        // overwrite any other overrides that apply to the same time period
        Iterator<Map.Entry<Date, LoadTestPart>> iterator = overrides.entrySet().iterator();
        // An existing override at S lasting D minutes covers the window (S, S+D]. With S at 10:00
        // and D of 30, a new start of 10:15 removes it, while 10:45 keeps it. A new start equal to
        // S is not removed here; the put below replaces it under the equal Date key. An existing
        // override that starts later than the new one is kept even if the two windows overlap.
        while (iterator.hasNext()) {
            Map.Entry<Date, LoadTestPart> entry = iterator.next();
            long sm = entry.getKey().getTime();
            LoadTestPart ltp = entry.getValue();
            // Duration is in minutes, so multiplying by 1000 and 60 gives the window length in
            // milliseconds.
            long em = sm + (ltp.getDuration() * 1000 * 60);

            long m1 = start.getTime();
            if (m1 > sm && m1 <= em) {
                iterator.remove();
            }
        }

        overrides.put(start, part);
    }

    public Map<Date, LoadTestPart> getOverrides() {
        return overrides;
    }

    public String getScriptS3Bucket() {
        return scriptS3Bucket;
    }

    public void setScriptS3Bucket(String scriptS3Bucket) {
        this.scriptS3Bucket = scriptS3Bucket;
    }

    public String getTestS3Bucket() {
        return testS3Bucket;
    }

    public void setTestS3Bucket(String testS3Bucket) {
        this.testS3Bucket = testS3Bucket;
    }

    /**
     * Returns 0 before start and after the last part ends. Otherwise it returns the active part's
     * maximum, or a ramp value between the previous part's maximum and this part's maximum.
     * Example: start at 12:00, a RAMP of 10 minutes to 100 users, then a CONSTANT of 20 minutes at
     * 100. At 12:05 this gives 0 + ceil(0.5 × 100) = 50, at 12:15 it gives 100, and at 12:31 it
     * gives 0.
     */
    public int activeTotalUsersAtTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        if(date.before(cal.getTime())) {
            return 0;
        }
        // previousMax is the starting level of a ramp; for the first part it stays 0.
        int previousMax = 0;
        LoadTestPart activePart = null;
        // Each add moves cal to the end of the current part. A date exactly on a part's end
        // belongs to that part, because the test is !after.
        for(LoadTestPart part : parts) {
            cal.add(Calendar.MINUTE, part.getDuration());
            if(!date.after(cal.getTime())) {
                activePart = part;
                break;
            }
            previousMax = part.getMaxUsers();
        }

        // The date lies past the end of the last part, or parts is empty.
        if(activePart == null) {
            return 0;
        }

        int totalUsers = activePart.getMaxUsers();
        if (activePart.getType() == LoadTestPartType.RAMP) {
            // figure out how far we are into the part
            cal.add(Calendar.MINUTE, -activePart.getDuration());
            // cal is stepped back from the part's end to its start, so timeSpan is the time
            // elapsed inside the part and percent runs from 0 to 1.
            long partLength = activePart.getDuration() * 60 * 1000;
            long timeSpan = date.getTime() - cal.getTime().getTime();
            double percent = (double) timeSpan / partLength;
            // ceil rounds upward. On a rising ramp any elapsed time above a whole user counts one
            // more user. On a falling ramp from 100 to 20, halfway gives 100 + ceil(-40) = 60.
            totalUsers = previousMax + (int) Math.ceil(percent * (activePart.getMaxUsers() - previousMax));
        }

        return totalUsers;
    }
}
