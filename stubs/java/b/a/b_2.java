// Stand-in for the analytics SDK's crash record (b.a.b_2): the time and stack trace of a crash.
package b.a;

import android.util.Log;

public class b_2 implements gw {
    final long a;
    final String b;

    public b_2(Throwable e) {
        a = System.currentTimeMillis();
        b = Log.getStackTraceString(e);
    }

    @Override
    public String toString() {
        return "crash at " + a + ": " + b;
    }
}
