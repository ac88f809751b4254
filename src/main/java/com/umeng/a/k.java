/*
 * Condition that holds once 86400000 ms, which is one day, has passed since the time in the
 * information object's c field.
 */
package com.umeng.a;

import b.a.hb;

public final class k extends l {
    private hb b;
    private long a;

    public k(hb information) {
        a = 86400000L;
        b = information;
    }

    @Override
    public final boolean a(boolean triggerByCache) {
        return System.currentTimeMillis() - b.c >= a;
    }

}
