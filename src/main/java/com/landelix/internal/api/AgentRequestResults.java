/*
 * Running total of users expected from agent requests; it starts at zero and each addExpectedUsers
 * call adds to it.
 */
package com.landelix.internal.api;

import java.io.Serializable;

public class AgentRequestResults implements Serializable {
    private int expectedNewUsers;

    public void addExpectedUsers(int expectedUsers) {
        expectedNewUsers += expectedUsers;
    }

    public int getExpectedNewUsers() {
        return expectedNewUsers;
    }

}
