package com.priviren.xcloud.data;

/**
 * Whether a device answers; the value is the text kept in t_pc_device.
 */
public enum DeviceStatus {
    ONLINE("online"),
    OFFLINE("offline");

    private final String value;

    DeviceStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Unknown or null text reads as OFFLINE.
     */
    public static DeviceStatus fromValue(String value) {
        for (DeviceStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return OFFLINE;
    }
}
