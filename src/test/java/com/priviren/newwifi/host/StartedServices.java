package com.priviren.newwifi.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host part of a test: runs the services that the app asks Android to start, one instance each
 * as Android keeps them, and ends them with the test as the end of the app's process would. The
 * app's transfer loops live in static fields; without this, those of an earlier test would take
 * the next test's tasks with a context that Robolectric has torn down. With {@link Binds} among
 * the test's shadows, the app's binds reach these instances.
 */
public final class StartedServices extends ExternalResource {
    /** Those of the running test. */
    private static StartedServices current;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /**
     * A bind reaches the one running instance of the service, as on Android: the one that runs,
     * or the one that the app has asked to start, created now. Robolectric's own bind hands over
     * no binder, or with robolectric.bindRealServices one of an instance of its own (none for
     * flags 0).
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class Binds extends ShadowContextImpl {
        @Override
        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            ComponentName name = intent.getComponent();
            if (current != null && name != null && current.runs(name.getClassName())) {
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                        intent, name, current.get(name.getClassName()).onBind(intent));
            }
            return super.bindService(intent, connection, flags);
        }
    }

    @Override
    protected void before() {
        current = this;
    }

    /** Runs the services the app has asked to start so far. */
    public void run() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            get(intent.getComponent().getClassName()).onStartCommand(intent, 0, ++startId);
        }
    }

    /** Whether that service runs, or the app has asked to start it. */
    private boolean runs(String name) {
        for (Intent start : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (start.getComponent() != null && name.equals(start.getComponent().getClassName())) {
                return true;
            }
        }
        return services.containsKey(name);
    }

    /** The running instance of that service, created on first use. */
    public Service get(String name) {
        try {
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create());
            }
            return services.get(name).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        current = null;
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
