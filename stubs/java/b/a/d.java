// Stand-in for the analytics SDK's finished-session record (b.a.d): what com.umeng.a.q fills in.
package b.a;

import java.util.ArrayList;
import java.util.List;

public class d implements gw {
    private String id;
    private long start;
    private long end;
    private long duration;
    private List<cb> locations;
    private dp traffic;
    private List activities;

    public void a(String sessionId) {
        id = sessionId;
    }

    public void a(long startTime) {
        start = startTime;
    }

    public void b(long endTime) {
        end = endTime;
    }

    public void c(long durationMs) {
        duration = durationMs;
    }

    /** True once a location list is set. */
    public boolean k() {
        return locations != null;
    }

    public void a(cb point) {
        locations.add(point);
    }

    public void b(List points) {
        locations = new ArrayList<cb>(points);
    }

    public void a(dp sessionTraffic) {
        traffic = sessionTraffic;
    }

    public void a(List pages) {
        activities = pages;
    }

    @Override
    public String toString() {
        return "session " + id + " start=" + start + " end=" + end + " duration=" + duration
                + " locations=" + locations + " traffic=" + traffic + " activities=" + activities;
    }
}
