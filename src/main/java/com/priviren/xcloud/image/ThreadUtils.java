/*
 * Runs a task at once when called on the main looper's thread, and otherwise posts it to the given
 * handler; the main thread is recognized by comparing thread IDs.
 */
package com.priviren.xcloud.image;

import android.os.Handler;
import android.os.Looper;

/**
 * 工具类
 *  
 */
public final class ThreadUtils {
    
    public static final void runOnUiThread(Handler handler, Runnable runnable) {
        if (isMainThread(Thread.currentThread().getId())) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static final boolean isMainThread(long currThreadId) {
        return currThreadId == Looper.getMainLooper().getThread().getId();
    }

}
