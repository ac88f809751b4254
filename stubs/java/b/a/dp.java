// Stand-in for the analytics SDK's session traffic (b.a.dp): bytes received and sent by the app.
package b.a;

public class dp {
    final long a;
    final long b;

    dp(long received, long sent) {
        a = received;
        b = sent;
    }

    @Override
    public String toString() {
        return "rx=" + a + " tx=" + b;
    }
}
