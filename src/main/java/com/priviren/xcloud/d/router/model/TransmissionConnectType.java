/*
 * Labels a transmission as LAN (code 1) or WAN (code 2); getCode returns that number.
 */
package com.priviren.xcloud.d.router.model;

public enum TransmissionConnectType {
    LAN(1), WAN(2);

    TransmissionConnectType(int code) {
        this.code = code;
    }

    private int code;

    public final int getCode() {
        return code;
    }
}
