package com.priviren.xcloud.data;

/**
 * A user bound to a PC or router, as t_pcdevice_with_user keeps it.
 */
public final class PcDeviceUser extends BaseEntity {
    private String pcDeviceKey;
    private String userName;

    public PcDeviceUser(String pcDeviceKey, String userName) {
        this.pcDeviceKey = pcDeviceKey;
        this.userName = userName;
    }

    public final String getPcDeviceKey() {
        return pcDeviceKey;
    }

    public final String getUserName() {
        return userName;
    }
}
