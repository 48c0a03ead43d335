/*
 * Pairs a test script with the percentage of the load test it gets. The percentage is stored as
 * given, and nothing here checks its range or whether the scripts of a test add up to 100.
 */
package com.landelix.internal.api;

import java.io.Serializable;

public class LoadTestScript implements Serializable {
    private int percentage;
    private TestScript testScript;

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setTestScript(TestScript testScript) {
        this.testScript = testScript;
    }

    public TestScript getTestScript() {
        return testScript;
    }
}
