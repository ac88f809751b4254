package com.priviren.xcloud.data;

/**
 * The VIP state the server reports for one share key and device type: score, level and time
 * left (ms).
 */
public final class ShareEntry extends BaseEntity {
    private String shareKey;
    private int vipScore;
    private int vipLevel;
    private long vipLeftTime;
    private DeviceType deviceType;

    public ShareEntry(String shareKey) {
        this.shareKey = shareKey;
    }

    public final String getShareKey() {
        return shareKey;
    }

    public final void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public final void setVipScore(int vipScore) {
        this.vipScore = vipScore;
    }

    public final void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public final void setVipLeftTime(long vipLeftTime) {
        this.vipLeftTime = vipLeftTime;
    }

    public final long getVipLeftTime() {
        return vipLeftTime;
    }
}
