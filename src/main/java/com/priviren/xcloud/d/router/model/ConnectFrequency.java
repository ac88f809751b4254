/*
 * Maps link codes 0, 1 and 2 to 2.4 GHz Wi-Fi, 5 GHz Wi-Fi and wired. fromValue returns null for
 * any other value, and getValue gives the code back.
 */
package com.priviren.xcloud.d.router.model;

public enum ConnectFrequency { // 串流方式与频段
    TYPE_24G(0), TYPE_5G(1), TYPE_WIRED(2);

    private int value;

    ConnectFrequency(int value) {
        this.value = value;
    }

    public static ConnectFrequency fromValue(int value) {
        for (ConnectFrequency re : ConnectFrequency.values()) {
            if (re.value == value) {
                return re;
            }
        }
        return null;
    }

    public final int getValue() {
        return value;
    }
}
