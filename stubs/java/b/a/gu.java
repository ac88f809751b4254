// Stand-in for the analytics SDK's device-info holder (b.a.gu): com.umeng.a.p only creates it.
package b.a;

import android.content.Context;

public class gu {
    final Context a;

    public gu(Context context) {
        a = context;
    }
}
