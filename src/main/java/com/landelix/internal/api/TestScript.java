/*
 * Serializable script description with an external id and a name; TransactionTest expects the
 * external id back as the transaction's script id.
 */
package com.landelix.internal.api;

import java.io.Serializable;

public class TestScript implements Serializable {
    private String externalId;
    private String name;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
