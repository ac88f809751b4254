// Stand-in for the analytics SDK's entry point (com.umeng.a.f) that screens call:
// b(context) on resume, a(context) on pause, both through one p.
package com.umeng.a;

import android.content.Context;

public final class f {
    private static final p a = new p();

    public static void b(Context context) {
        a.a(context);
    }

    public static void a(Context context) {
        a.b(context);
    }
}
