package com.priviren.xcloud.data;

/**
 * The phone as a sync source of one user, as t_sync_device keeps it: the user id and the
 * device's unique number (its identifier).
 */
public final class FileEntry extends BaseEntity {
    private long userId;
    private String deviceNumber;

    public final long getUserId() {
        return userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final String getDeviceNumber() {
        return deviceNumber;
    }

    public final void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public final void setIdentifier(String identifier) {
        this.deviceNumber = identifier;
    }
}
