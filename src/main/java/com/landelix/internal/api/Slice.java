/*
 * Aggregates load-test results for one time bucket. Building a slice from a Date rounds its time
 * down to a 10-second boundary. Transactions, per-script summaries, per-server summaries or whole
 * slices are then merged in, matched by script id and host. compute() recomputes each child and
 * rebuilds the slice totals of bytes, transactions run and transactions failed from the scripts
 * alone. Equality, hashing and ordering use only the time slice, so a set or sorted collection
 * holds at most one slice per bucket, whatever the contents.
 */
package com.landelix.internal.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Slice implements Serializable, Comparable {
    private long loadTestId;
    private Date timeSlice;
    private long bytes;
    private int activeUsers;
    private int totalTxsRan;
    private int totalTxsFailed;
    private List<SliceScript> scripts;
    private List<SliceServer> servers;

    /**
     * Leaves scripts and servers null. addScript and addServer create them, but compute, the merge
     * methods and the find methods iterate them directly and need them set first.
     */
    public Slice() {
    }

    public Slice(Date timeSlice) {
        // roundTimeDown reads this field, so the assignment has to come first; for example,
        // 12:00:37.512 becomes 12:00:30.000.
        this.timeSlice = timeSlice;

        // round time slice down to nearest 10 seconds
        roundTimeDown(10);

        scripts = new ArrayList<SliceScript>();
        servers = new ArrayList<SliceServer>();
    }

    public long getLoadTestId() {
        return loadTestId;
    }

    public void setLoadTestId(long loadTestId) {
        this.loadTestId = loadTestId;
    }

    public Date getTimeSlice() {
        return timeSlice;
    }

    public void setTimeSlice(Date timeSlice) {
        this.timeSlice = timeSlice;
    }

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public int getActiveUsers() {
        return activeUsers;
    }

    public void setActiveUsers(int activeUsers) {
        this.activeUsers = activeUsers;
    }

    public int getTotalTxsRan() {
        return totalTxsRan;
    }

    public void setTotalTxsRan(int totalTxsRan) {
        this.totalTxsRan = totalTxsRan;
    }

    public int getTotalTxsFailed() {
        return totalTxsFailed;
    }

    public void setTotalTxsFailed(int totalTxsFailed) {
        this.totalTxsFailed = totalTxsFailed;
    }

    public List<SliceScript> getScripts() {
        return scripts;
    }

    public void setScripts(List<SliceScript> scripts) {
        this.scripts = scripts;
    }

    public void addScript(SliceScript sliceScript) {
        if(scripts == null) {
            scripts = new ArrayList<SliceScript>();
        }
        scripts.add(sliceScript);
    }

    public List<SliceServer> getServers() {
        return servers;
    }

    public void setServers(List<SliceServer> servers) {
        this.servers = servers;
    }

    public void addServer(SliceServer sliceServer) {
        if(servers == null) {
            servers = new ArrayList<SliceServer>();
        }
        servers.add(sliceServer);
    }

    /**
     * Children are computed first so that each script's failure count is fresh before it is
     * summed. Servers are computed but are not added into these totals, and activeUsers and
     * loadTestId are left untouched.
     */
    public void compute() {
        // compute children
        for(SliceScript script : scripts) {
            script.compute();
        }
        for(SliceServer server : servers) {
            server.compute();
        }

        // Resetting the totals lets compute run repeatedly without counting the same data twice.
        bytes = 0;
        totalTxsRan = 0;
        totalTxsFailed = 0;

        // sum values
        for(SliceScript script : scripts) {
            bytes += script.getBytes();
            totalTxsRan += script.getTotalTxsRan();
            totalTxsFailed += script.getTotalTxsFailed();
        }
    }

    /**
     * Adds the other slice's totals directly, without calling compute, then folds in its scripts
     * and servers; activeUsers is not merged. Unmatched children are added as the same objects, so
     * later merges into this slice change objects that the other slice also holds.
     */
    public void merge(Slice slice) {
        bytes += slice.bytes;
        totalTxsRan += slice.totalTxsRan;
        totalTxsFailed += slice.totalTxsFailed;

        // Unmatched scripts are appended only after the loop, so two incoming scripts with the
        // same id, both unknown here, are both appended rather than combined. Servers below follow
        // the same rule.
        List<SliceScript> newScriptsToAdd = new ArrayList<SliceScript>();
        for (SliceScript script : slice.getScripts()) {
            SliceScript sourceScript = findScript(script.getLoadTestScriptId());
            if(sourceScript != null) {
                sourceScript.merge(script);
            } else {
                newScriptsToAdd.add(script);
            }
        }
        for(SliceScript script : newScriptsToAdd) {
            addScript(script);
        }

        List<SliceServer> newServersToAdd = new ArrayList<SliceServer>();
        for(SliceServer server : slice.getServers()) {
            SliceServer sourceServer = findServer(server.getHost());
            if(sourceServer != null) {
                sourceServer.merge(server);
            } else {
                newServersToAdd.add(server);
            }
        }
        for(SliceServer server : newServersToAdd) {
            addServer(server);
        }
    }

    /**
     * Appends directly to scripts, so unlike addScript it needs the list to be non-null already.
     * Slice-level totals do not change.
     */
    public void merge(SliceScript script) {
        SliceScript sourceScript = findScript(script.getLoadTestScriptId());
        if(sourceScript != null) {
            sourceScript.merge(script);
        } else {
            scripts.add(script);
        }
    }

    /**
     * Appends directly to servers, so the list must already be non-null; slice-level totals do not
     * change.
     */
    public void merge(SliceServer server) {
        SliceServer sourceServer = findServer(server.getHost());
        if(sourceServer != null) {
            sourceServer.merge(server);
        } else {
            servers.add(server);
        }
    }

    /**
     * Counts one transaction. The slice totals are updated right away, then a single-transaction
     * SliceScript with one entry per step is built and merged into the script with the same id, or
     * added if there is none.
     */
    public void merge(Transaction tx) {
        bytes += tx.getBytes();
        totalTxsRan++;
        if(!tx.isSuccess()) {
            totalTxsFailed++;
        }

        // The new script's average is this transaction's active time over one run, so
        // SliceScript.merge weights it as one sample. An average of 200 over 3 transactions merged
        // with 400 gives (600 + 400) / 4 = 250.
        SliceScript newScript = new SliceScript(tx.getBytes(), tx.getTimeActive(), 1, tx.isSuccess() ? 0 : 1);
        newScript.setLoadTestScriptId(tx.getScriptId());
        for(Iterator<TransactionStep> it = tx.getSteps().iterator(); it.hasNext(); ) {
            TransactionStep step = it.next();

            // With a failed transaction of steps A, B and C, only C records a failure. A failed
            // transaction with no steps marks no step, so a later SliceScript.compute, which
            // recounts failures from the steps, counts it as 0.
            boolean successfulStep = true;

            // when a step fails, it is the last step, so flag that as failed
            if(!tx.isSuccess() && !it.hasNext()) {
                successfulStep = false;
            }

            SliceScriptStep sliceStep = new SliceScriptStep(step.getStep(), 1,
                    step.getTimeActive(), successfulStep ? 0 : 1);
            newScript.addStep(sliceStep);
        }

        // The slice totals were already updated above, so only script-level data is merged here.
        SliceScript script = findScript(tx.getScriptId());
        if(script == null) {
            addScript(newScript);
        } else {
            script.merge(newScript);
        }
    }

    /**
     * Linear scan returning the first match or null. equals is called on each stored script's id,
     * so each stored script needs a non-null id.
     */
    public SliceScript findScript(String loadTestScriptId) {
        for(SliceScript script : scripts) {
            if(script.getLoadTestScriptId().equals(loadTestScriptId)) {
                return script;
            }
        }
        return null;
    }

    /**
     * Linear scan returning the first match or null; each stored server needs a non-null host.
     */
    public SliceServer findServer(String host) {
        for(SliceServer server : servers) {
            if(server.getHost().equals(host)) {
                return server;
            }
        }
        return null;
    }

    /**
     * Unlike the find and compute methods, this handles null lists. It is true when at least one
     * script or server is present, even if every total is zero.
     */
    public boolean hasData() {
        return (scripts != null && !scripts.isEmpty()) || (servers != null && !servers.isEmpty());
    }

    public void roundTimeDown(int seconds) {
        this.timeSlice = roundTimeSlice(timeSlice, seconds);
    }

    /**
     * Only the second field is floored, and milliseconds are cleared. With 10, 12:03:47.900
     * becomes 12:03:40.000. A value that does not divide 60 gives uneven buckets: with 7, second
     * 59 floors to 56. A value of 0 fails in the modulo with ArithmeticException.
     */
    public static Date roundTimeSlice(Date date, int seconds) {
        if(seconds > 60) {
            throw new IllegalArgumentException("seconds must be less than 60 seconds");
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // round it down to the nearest multiple of the given seconds
        c.set(Calendar.MILLISECOND, 0);
        int secs = c.get(Calendar.SECOND);
        secs = secs - (secs % seconds);
        c.set(Calendar.SECOND, secs);

        return c.getTime();
    }

    /**
     * Orders slices by time. Against an argument that is not a Slice it returns -1, which places
     * this slice first.
     */
    public int compareTo(Object o) {
        if(o instanceof Slice) {
            Slice slice = (Slice) o;
            return timeSlice.compareTo(slice.timeSlice);
        }
        return -1;
    }

    /**
     * Only the time bucket counts, which matches hashCode and compareTo; totals and children are
     * ignored.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Slice slice = (Slice) o;

        if (!timeSlice.equals(slice.timeSlice)) return false;

        return true;
    }

    public int hashCode() {
        return timeSlice.hashCode();
    }
}
