/*
 * Condition that holds once the interval has passed since the time in the information object's c
 * field. The interval has a minimum of 10 seconds: 5000 becomes 10000, while 60000 stays 60000.
 */
package com.umeng.a;

import b.a.hb;

public final class i extends l {

    private hb c;
    private long a;
    private long b;

    public i(hb information, long newIntervalMills) {
    	a = 10000L;
        c = information;
        if (newIntervalMills < a) {
            b = a;
        } else {
            b = newIntervalMills;
        }
    }

    @Override
    public final boolean a(boolean triggerByCache) {
        return System.currentTimeMillis() - c.c >= b;
    }
}
