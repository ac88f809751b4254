package com.priviren.xcloud.data;

/**
 * How this phone sees the network it is on: the address the router gave it.
 */
public final class DeviceIdentity {
    private final String ip;

    public DeviceIdentity(String ip) {
        this.ip = ip;
    }

    public final String getIp() {
        return ip;
    }
}
