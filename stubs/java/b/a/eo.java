// Stand-in for the analytics SDK's logger (b.a.eo): a = info, b = error, to android.util.Log.
package b.a;

import android.util.Log;

public final class eo {

    public static void a(String tag, String message) {
        Log.i(tag, message);
    }

    public static void a(String tag, String message, Throwable e) {
        Log.i(tag, message, e);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }

    public static void b(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
