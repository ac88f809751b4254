/*
 * Network connection types keyed by codes 0 to 2, convertible both ways through fromCode and
 * getCode.
 */
package com.priviren.xcloud.status;

public enum NetworkType {
    NETWORK_TYPE_WIFI(0),
    NETWORK_TYPE_NET(1),
    NETWORK_TYPE_NONE(2);

    private int code;

    NetworkType(int paramInt) {
        this.code = paramInt;
    }

    public static NetworkType fromCode(int code) {
        NetworkType[] values = values();

        for (NetworkType type : values) {
            if (type.code == code)
                return type;
        }
        // Any other code returns null.
        return null;
    }

    public final int getCode() {
        return code;
    }
}
