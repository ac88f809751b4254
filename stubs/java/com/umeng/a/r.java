// Stand-in for the analytics SDK's pause task (com.umeng.a.r): closes the open resume through p.d.
package com.umeng.a;

import android.content.Context;

final class r extends t {
    private final p a;
    private final Context b;

    r(p tracker, Context context) {
        a = tracker;
        b = context;
    }

    @Override
    public final void a() {
        a.d(b.getApplicationContext());
    }
}
