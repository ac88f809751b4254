/*
 * Holds the scan of one folder. The constructor validates its inputs, and startMatching runs a
 * fresh MatchThread at minimum priority. onMatched, running on that thread, adds each scanned
 * record to matchedFiles and reports it to the listener. stopMatching interrupts the thread;
 * onMatched then reports every record in matchedFiles as removed, clears the map and rethrows.
 */
package com.priviren.newwifi.sync;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.data.FileSyncRecord;
import com.priviren.xcloud.image.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 此类封装了对同步源路径的扫描匹配任务，
 * 匹配结果通过{@link MatchListener}回调。
 */
public final class SyncMatchTask {


    /**
     * Set only when every constructor argument passes validation; while false, startMatching does
     * nothing.
     */
    private boolean active = false;
    private MatchThread matchThread;
    Context context;
    private AppState settings;
    boolean recursive = false;

    String path;
    String albumName;
    MatchListener listener;
    /**
     * File path to FileSyncRecord for each file reported as matched; it is not cleared between
     * runs, only by a rollback.
     */
    Map matchedFiles = new HashMap();


    /**
     * No-argument construction is refused by throwing.
     */
    private SyncMatchTask() {
        throw new RuntimeException();
    }

    /**
     * An empty path or album name, or a null context or listener, returns early and leaves the
     * task inactive with null fields.
     */
    public SyncMatchTask(Context context, String path, String albumName, MatchListener listener) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(albumName)) {
            return;
        }

        if (listener == null) {
            return;
        }

        Logger.debugWithTag("xCloud", "Sync ：新建同步任务 CameraMatchTask's path --->" + path);
        this.path = path;
        this.albumName = albumName;
        this.context = context;
        this.settings = AppState.getInstance();
        this.listener = listener;
        active = true;
    }


    /**
     * 同步上传扫描结果[待同步的文件集合]逐个加入已匹配集合并通知监听器，
     * 检测到中断时回滚已匹配的数据。
     */
    static void onMatched(SyncMatchTask task, Map fileList) throws InterruptedException {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }

        Collection values = fileList.values();
        Iterator valueIterator = values.iterator();
        // The interrupt flag is checked before each record, so a stop takes effect between files;
        // isInterrupted leaves the flag set. Example: three records, interrupted after two are
        // added, gives two onMatchRemoved calls, an empty matchedFiles and an InterruptedException
        // for MatchThread.
        while (valueIterator.hasNext()) {
            // 若检测到中断指令，则退出！
            if (Thread.currentThread().isInterrupted()) {
                Iterator iterator = task.matchedFiles.values().iterator();
                while (iterator.hasNext()) {
                    FileSyncRecord fileSyncRecord = (FileSyncRecord) iterator.next();
                    String filePath = fileSyncRecord.getFilePath();
                    if (task.listener != null) {
                        task.listener.onMatchRemoved(filePath, task.albumName);
                    }
                }
                task.matchedFiles.clear();
                Logger.debugWithTag("xCloud", "Sync ：检测到中断,上传集合列表数据回滚完成.");
                throw new InterruptedException();
            }
            FileSyncRecord fileSyncRecord = (FileSyncRecord) valueIterator.next();
            String filePath = fileSyncRecord.getFilePath();
            synchronized (task.matchedFiles) {
                // Keyed by path, so a repeated path replaces the earlier record and the listener
                // is told again.
                task.matchedFiles.put(filePath, fileSyncRecord);
                if (task.listener != null) {
                    task.listener.onFileMatched(filePath, fileSyncRecord, task.albumName);
                }
            }
        }
    }


    public synchronized void startMatching() {
        if (!active) {
            return;
        }
        Logger.debugWithTag("xCloud", "Sync ：开启--同步匹配任务" + this.albumName + "：目录 --->" + this.path);
        // An alive, still-running thread blocks a second start; a finished or stopped thread is
        // replaced, because a Thread object cannot be started twice.
        if (matchThread != null && matchThread.isAlive() && matchThread.running) {
            return;
        }
        matchThread = new MatchThread(this);
        matchThread.setRunning(true);
        matchThread.setPriority(1);
        matchThread.start();
    }


    public synchronized void stopMatching() {
        Logger.debugWithTag("xCloud", "Sync ：停止--同步匹配任务" + this.albumName + "：目录->" + this.path);
        if (matchThread != null) { // 关闭匹配线程
            // Clearing running first makes a thread that has not yet entered run return at once;
            // the interrupt reaches onMatched's per-file check and triggers its rollback.
            matchThread.setRunning(false);
            if (matchThread.isAlive()) {
                matchThread.interrupt();
            }
        }
        matchThread = null;
    }
}
