package com.priviren.newwifi.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Host part of a test: the app's crash handler ends the process, which here is the whole test
 * JVM. A crash in an app thread is printed instead, and fails the running test when the thread
 * stems from that test; threads left from an earlier test of the JVM (they hold its context,
 * which Robolectric has torn down) only print.
 */
public final class AppThreadCrashes implements TestRule {
    /** Each thread inherits the token of the test during which its creator made it. */
    private static final InheritableThreadLocal<Object> TEST = new InheritableThreadLocal<Object>();

    @Override
    public Statement apply(final Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                final Object token = new Object();
                TEST.set(token);
                final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
                Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                    System.err.println("Uncaught in app thread " + thread.getName() + ":");
                    e.printStackTrace();
                    if (TEST.get() == token) {
                        crashes.add(e);
                    }
                });
                base.evaluate();
                if (!crashes.isEmpty()) {
                    Throwable e = crashes.get(0);
                    StackTraceElement[] at = e.getStackTrace();
                    throw new AssertionError("an app thread crashed: " + e + (at.length > 0 ? " at " + at[0] : ""), e);
                }
            }
        };
    }
}
