// Stand-in for the analytics SDK's device figures (com.umeng.a.u): a(context) reads the screen
// size, a() returns it as {width, height} in pixels.
package com.umeng.a;

import android.content.Context;
import android.util.DisplayMetrics;

final class u {
    private static int[] size;

    static void a(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        size = new int[] { metrics.widthPixels, metrics.heightPixels };
    }

    static int[] a() {
        return size;
    }
}
