/*
 * Decodes bitmaps from file descriptors through a lazily created process-wide instance that keeps
 * one ThreadOptions record per decoding thread. Records are keyed weakly by Thread, so a record
 * drops out once its thread is no longer referenced. decodeBitmap stores the caller's options in
 * the record for the length of a decode and clears them afterwards. A record whose state is CANCEL
 * makes later decodes on that thread return null.
 */
package com.priviren.xcloud.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;
import java.util.WeakHashMap;

/**
 * 图像管理类
 *  
 */
public final class BitmapManager {
    
    //图像单例类
    private static BitmapManager instance = null;
    //线程配置状态
    private final WeakHashMap threadStates = new WeakHashMap();

    //单例私有化
    private BitmapManager() {
    }
    
    /**
     * 单例调用
     * @return BitmapManager
     */
    public synchronized static BitmapManager getInstance() {
        if (instance == null) {
            instance = new BitmapManager();
        }
        return instance;
    }

    /**
     * 获取线程状态
     * @param thread
     * @return ThreadOptions
     */
    private synchronized ThreadOptions getThreadState(Thread thread) {
        // Creates an ALLOW record on first use, so clearThreadOptions, which runs after
        // setThreadOptions, always finds an entry to write into.
        ThreadOptions threadState = (ThreadOptions) threadStates.get(thread);
        if (threadState == null) {
            threadState = new ThreadOptions((byte) 0);
            threadStates.put(thread, threadState);
        }
        return threadState;
    }

    private synchronized void setThreadOptions(Thread thread, BitmapFactory.Options options) {
        getThreadState(thread).options = options;
    }

    private synchronized void clearThreadOptions(Thread currThread) {
        ((ThreadOptions) threadStates.get(currThread)).options = null;
    }

    private synchronized boolean isDecodeAllowed(Thread currThread) {
        ThreadOptions threadState = (ThreadOptions) threadStates.get(currThread);
        // A thread with no record yet counts as allowed.
        return threadState == null ? true : threadState.state != ThreadState.CANCEL;
    }
    
    /**
     * 从文件描述符解码图像
     * @param fileDescriptor
     * @param options
     * @return Bitmap
     */
    public final Bitmap decodeBitmap(FileDescriptor fileDescriptor, BitmapFactory.Options options) {
        // A request already flagged through BitmapFactory.Options.mCancel returns null without
        // touching the per-thread records.
        if (options.mCancel) {
            return null;
        }

        Thread currThread = Thread.currentThread();
        if (!isDecodeAllowed(currThread)) {
            Logger.debugWithTag("BitmapManager", (new StringBuilder("Thread ")).append(currThread).append(" is not allowed to decode.").toString());
            return null;
        }
        setThreadOptions(currThread, options);
        Bitmap bitmap = null;
        // The decode itself runs outside the instance lock, so several threads can decode at once;
        // only the record updates before and after it are serialized.
        bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        clearThreadOptions(currThread);
        return bitmap;
    }

}
