// Stand-in for the analytics SDK's page tracker (b.a.he): times each screen between resume and
// pause and keeps the finished ones, "name,ms;..." under "activities" in umeng_general_config.
package b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class he {
    private final Map<String, Long> open = new HashMap<String, Long>();
    private final List<String> done = new ArrayList<String>();

    /** A screen resumed. */
    public synchronized void a(String name) {
        open.put(name, System.currentTimeMillis());
    }

    /** A screen paused: its time since a(name) is kept. */
    public synchronized void b(String name) {
        Long start = open.remove(name);
        if (start != null) {
            done.add(name + "," + (System.currentTimeMillis() - start));
        }
    }

    /** Ends every open screen (the app is going down). */
    public synchronized void a() {
        for (String name : new ArrayList<String>(open.keySet())) {
            b(name);
        }
    }

    /** Appends the finished screens to the stored list. */
    public synchronized void a(Context context) {
        if (done.isEmpty()) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("umeng_general_config", 0);
        String stored = prefs.getString("activities", "");
        StringBuilder all = new StringBuilder(stored);
        for (String entry : done) {
            if (all.length() > 0) {
                all.append(';');
            }
            all.append(entry);
        }
        done.clear();
        prefs.edit().putString("activities", all.toString()).commit();
    }

    /** The stored finished screens, each "name,ms". */
    public static List a(SharedPreferences prefs) {
        List<String> pages = new ArrayList<String>();
        String stored = prefs.getString("activities", "");
        if (!TextUtils.isEmpty(stored)) {
            for (String entry : stored.split(";")) {
                pages.add(entry);
            }
        }
        return pages;
    }
}
