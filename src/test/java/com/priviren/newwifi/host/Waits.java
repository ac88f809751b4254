package com.priviren.newwifi.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Host part of a test: waits for what the app's threads do, running the main looper meanwhile. */
public final class Waits {
    /** Real time that a wait may take, enough for a loaded two-core machine. */
    private static final long LIMIT_MILLIS = 60000;

    private Waits() {
    }

    /** Runs the main looper until the condition holds (asking it once per round); fails after 60 s of real time. */
    public static void until(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (long end = System.currentTimeMillis() + LIMIT_MILLIS; System.currentTimeMillis() < end && !met;) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.call();
        }
        assertTrue("timed out", met);
    }

    /** As until, but each round lets 100 ms of the app's clock pass, so its delayed posts run too. */
    public static void untilClockRuns(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + LIMIT_MILLIS; System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
