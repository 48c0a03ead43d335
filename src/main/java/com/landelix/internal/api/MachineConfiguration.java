/*
 * Read-only record of one machine: its id, whether it was running, and its private and public DNS
 * names. All values are fixed at construction, since the class has no setters.
 */
package com.landelix.internal.api;

import java.io.Serializable;

public class MachineConfiguration implements Serializable {
    private String machineId;
    private boolean running;
    private String privateDns;
    private String publicDns;

    /**
     * No argument is checked, so a null DNS name is stored as null.
     */
    public MachineConfiguration(String machineId, boolean running, String privateDns, String publicDns) {
        this.machineId = machineId;
        this.running = running;
        this.privateDns = privateDns;
        this.publicDns = publicDns;
    }

    public String getMachineId() {
        return machineId;
    }

    public boolean isRunning() {
        return running;
    }

    public String getPrivateDns() {
        return privateDns;
    }

    public String getPublicDns() {
        return publicDns;
    }
}
