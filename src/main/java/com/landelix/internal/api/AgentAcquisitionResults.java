/*
 * Accumulates the outcome of acquiring agent machines: the ids of the agents expected to come up
 * and the total number of users they are expected to add. Both values only grow through the two
 * add methods.
 */
package com.landelix.internal.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AgentAcquisitionResults implements Serializable {
    private AtomicInteger expectedNewUsers = new AtomicInteger(0);
    private List<String> expectedAgentIds = new ArrayList<String>();

    public void addNewAgents(List<String> ids, int expectedUsers) {
        // Every id in the batch contributes expectedUsers, so three ids at 50 users each add 150.
        expectedNewUsers.addAndGet(expectedUsers * ids.size());
        expectedAgentIds.addAll(ids);
    }

    public void addNewAgent(String id, int expectedUsers) {
        expectedNewUsers.addAndGet(expectedUsers);
        expectedAgentIds.add(id);
    }

    public int getExpectedNewUsers() {
        return expectedNewUsers.get();
    }

    public List<String> getExpectedAgentIds() {
        return expectedAgentIds;
    }

}
