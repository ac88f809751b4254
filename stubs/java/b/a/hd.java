// Stand-in for the analytics SDK's traffic reader (b.a.hd): the app's traffic, null where unknown.
package b.a;

import android.content.Context;
import android.net.TrafficStats;

public final class hd {

    public static dp a(Context context) {
        int uid = context.getApplicationInfo().uid;
        long received = TrafficStats.getUidRxBytes(uid);
        long sent = TrafficStats.getUidTxBytes(uid);
        if (received == TrafficStats.UNSUPPORTED || sent == TrafficStats.UNSUPPORTED) {
            return null;
        }
        return new dp(received, sent);
    }
}
