package com.priviren.newwifi.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Host part of a test: runs the services that the app asks Android to start, one instance each
 * as Android keeps them, and ends them with the test as the end of the app's process would. The
 * app's transfer loops live in static fields; without this, those of an earlier test would take
 * the next test's tasks with a context that Robolectric has torn down.
 */
public final class StartedServices extends ExternalResource {
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /** Runs the services the app has asked to start so far. */
    public void run() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            get(intent.getComponent().getClassName()).onStartCommand(intent, 0, ++startId);
        }
    }

    /** The running instance of that service, created on first use. */
    public Service get(String name) {
        try {
            Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
            if (!services.containsKey(type)) {
                services.put(type, Robolectric.buildService(type).create());
            }
            return services.get(type).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        // NetTransmissionService stops its transfers and the connection on a thread of its own.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("ServiceStopThread")) {
                try {
                    thread.join(15000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
