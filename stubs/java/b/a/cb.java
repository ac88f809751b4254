// Stand-in for the analytics SDK's location point (b.a.cb): latitude, longitude, time in ms.
package b.a;

public class cb {
    final double a;
    final double b;
    final long c;

    public cb(double latitude, double longitude, long time) {
        a = latitude;
        b = longitude;
        c = time;
    }

    @Override
    public String toString() {
        return a + "," + b + "@" + c;
    }
}
