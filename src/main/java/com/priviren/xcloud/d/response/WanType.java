package com.priviren.xcloud.d.response;

public enum WanType {
    PPPOE(0),
    DHCP(1),
    STATIC(2);

    private int code;

    WanType(int code) {
        this.code = code;
    }

    /**
     * Codes 0, 1 and 2 map to a value; any other code returns null.
     */
    public static WanType fromCode(int code) {
        for (WanType re : WanType.values()) {
            if (re.code == code) {
                return re;
            }
        }
        return null;
    }
}
