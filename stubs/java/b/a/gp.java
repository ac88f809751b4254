// Stand-in for the analytics SDK's reporter (b.a.gp): queues reports; with no analytics server
// here, a() "sends" them to the log and empties the queue.
package b.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class gp {
    private static gp instance;
    private final List<gw> pending = new ArrayList<gw>();

    private gp() {
    }

    public static synchronized gp a(Context context) {
        if (instance == null) {
            instance = new gp();
        }
        return instance;
    }

    /** Queues a report; null is ignored. */
    public synchronized void a(gw report) {
        if (report != null) {
            pending.add(report);
        }
    }

    /** Queues a crash report. */
    public synchronized void b(b_2 crash) {
        a(crash);
    }

    /** Sends what is queued. */
    public synchronized void a() {
        for (gw report : pending) {
            eo.a("MobclickAgent", "Report: " + report);
        }
        pending.clear();
    }
}
