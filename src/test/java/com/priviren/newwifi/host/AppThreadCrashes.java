package com.priviren.newwifi.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Host part of a test: the app's crash handler ends the process, which here is the whole test
 * JVM. While a test runs, a crash in an app thread is printed instead and fails that test; a
 * crash in a thread left over from an earlier test of the JVM is only printed.
 */
public final class AppThreadCrashes implements TestRule {
    @Override
    public Statement apply(final Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                final Set<Thread> earlier = Thread.getAllStackTraces().keySet();
                final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
                Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                    System.err.println("Uncaught in app thread " + thread.getName() + ":");
                    e.printStackTrace();
                    if (!earlier.contains(thread)) {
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
