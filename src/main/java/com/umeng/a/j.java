/*
 * Condition that holds when the store's count is above maxCount; a count equal to maxCount does
 * not satisfy it.
 */
package com.umeng.a;

import b.a.gx;

public final class j extends l {
    private final int a;
    private gx b;

    public j(gx store, int maxCount) {
        this.a = maxCount;
        this.b = store;
    }

    @Override
    public final boolean a(boolean triggerByCache) {
        return b.a() > a;
    }

}
