/*
 * Condition whose result is en.f applied to the stored context; the force argument is ignored.
 */
package com.umeng.a;

import android.content.Context;

import b.a.en;

public final class m extends l {
    private Context a;

    public m(Context context) {
        this.a = null;
        this.a = context;
    }

    @Override
    public final boolean a(boolean force) {
        return en.f(a);
    }
}
