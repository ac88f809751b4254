/*
 * Maps access mode codes 0, 1 and 2 to PPPoE, DHCP and static. fromCode scans the constants and
 * returns null for any other code.
 */
package com.priviren.xcloud.d.router.model;

public enum WanConnectType { // 上网模式
    PPPOE(0), DHCP(1), STATIC(2);

    private int code;

    WanConnectType(int code) {
        this.code = code;
    }

    public static WanConnectType fromCode(int code) {
        for (WanConnectType re : WanConnectType.values()) {
            if (re.code == code) {
                return re;
            }
        }
        return null;
    }
}
