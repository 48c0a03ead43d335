/*
 * Cloud-side operations for load-test agents: checking an agent in for a test or for queries,
 * acquiring machines for a load request by user count with optional spot bidding, and releasing
 * some or all of them. Agents also report launched users and batches of time slices with
 * statistics, failures and health.
 */
package com.landelix.internal.api;

import java.util.Collection;
import java.util.List;

public interface CloudService {
    LoadTest checkIn(String loadTestId, String agentMachineId);
    void agentCheckIn(String testId, String agentId, String agentIpAddress );

    LoadTest checkInForQueries(String loadTestId, String agentId);

    AgentAcquisitionResults acquireAgentMachines( String loadRequestId, int userCount, boolean spotBidding );
    void incrementLaunchedUsers( String agentId, int userCount );
    void reportSlices(String agentId, List<Slice> slices, Statistics stats, Collection<LoadTestFailure> failures, TestHealth health);
    void collectorStopped(String agentId);
    /**
     * The status argument carries the collector's cleanup progress flags.
     */
    void cleanupHeartbeat(String agentId, CollectorCleanupStatus collectorCleanupStatus);
    void releaseAgentMachines( String loadRequestId, List<String> machineIds );
    void releaseAllAgentMachines( String loadRequestId );
}
