// Stand-in for the analytics SDK's task runner (com.umeng.a.s): runs tasks in order on one
// background thread, logging a task's failure; a() waits for the queued ones (the app is going down).
package com.umeng.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class s {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "analytics");
        thread.setDaemon(true);
        return thread;
    });

    static void a(t task) {
        executor.execute(() -> {
            try {
                task.a();
            } catch (RuntimeException e) {
                b.a.eo.b("MobclickAgent", "Task failed", e);
            }
        });
    }

    static void a() {
        try {
            executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            b.a.eo.b("MobclickAgent", "Pending tasks did not finish", e);
        }
    }
}
