/*
 * Creates one SyncMatchTask per synced folder of a user and tracks which of them are matching.
 * startScan reads the user's folders, builds tasks in tasksByPath and starts them; each
 * MatchThread then registers and unregisters itself through the static methods. The static
 * activeTasks map turns those calls into one onMatchStarted when the first folder begins and one
 * onMatchFinished when the last ends, for the current sync task id only. Static methods lock the
 * class and instance methods lock the singleton; stopScan stops the threads and clears the maps.
 */
package com.priviren.newwifi.sync;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.SyncDirectory;
import com.priviren.xcloud.database.SyncDirectoryStore;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 扫描管理器:本地监听目录的扫描管理器。
 * 此方法不区分相册，具体文件夹源对应扫描单元。
 */
public final class SyncScanManager {

    private static SyncScanManager instance = null;

    /**
     * Path to task for folders whose thread is scanning now; whether it is empty decides when
     * start and finish are announced.
     */
    private static HashMap activeTasks = new HashMap();

    private static ArrayList pendingItems = new ArrayList();

    /**
     * Task id to true while that task's matching is in progress; read by isSynced.
     */
    private static HashMap syncedPaths = new HashMap();

    private static ArrayList listeners = new ArrayList();

    /**
     * One task per folder path; it survives between startScan calls and is cleared only by
     * stopScan.
     */
    private HashMap tasksByPath = new HashMap();

    private Context appContext;


    private SyncScanManager(Context context) {
        this.appContext = context;
    }

    /**
     * The first context is kept; later calls return the same instance whatever context they pass.
     */
    public static synchronized SyncScanManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncScanManager(context);
        }
        return instance;
    }

    /**
     * 添加同步匹配状态监听器
     */
    public static synchronized void addListener(MatchStateListener listener) {
        if ((listener == null) || (listeners.contains(listener))) {
            return;
        }
        listeners.add(listener);
    }

    private synchronized void startTask(String path, Context context, String taskId, MatchListener listener) {
        if (TextUtils.isEmpty(path) || context == null) {
            return;
        }

        if (TextUtils.isEmpty(taskId) || listener == null) {
            return;
        }

        // A path that already has a task is ignored, so a repeated startScan reuses the existing
        // task instead of creating a second one.
        if (tasksByPath.containsKey(path)) {
            return;
        }
        // 初始化一个本地扫描监听任务
        SyncMatchTask matchTask = new SyncMatchTask(context, path, taskId, listener);
        // 内存记录
        tasksByPath.put(path, matchTask);
    }


    public static synchronized void registerMatchTask(String path, SyncMatchTask matchTask, String registerTaskId) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (matchTask == null) {
            return;
        }

        if (TextUtils.isEmpty(registerTaskId)) {
            return;
        }

        // 非当前同步任务则忽略
        if (!registerTaskId.equals(AlbumSyncManager.getSyncTaskId())) {
            return;
        }

        // Checked before the path is added, so only the first folder to register fires
        // onMatchStarted. Listeners run on the match thread while the class lock is held. Example:
        // A and B register, then A and B unregister, which gives one start and one finish after B.
        if (activeTasks.isEmpty()) {
            Logger.debugWithTag("xCloud", "Sync ：通知通知匹配开始...." + AlbumSyncManager.getSyncTaskId());
            syncedPaths.put(registerTaskId, true);
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((MatchStateListener) iterator.next()).onMatchStarted();
            }
        }

        if (!activeTasks.containsKey(path)) {
            activeTasks.put(path, matchTask);
        }
    }


    public static synchronized void unregisterMatchTask(String path, String registerTaskId) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (TextUtils.isEmpty(registerTaskId)) {
            return;
        }

        // 非当前同步任务则忽略
        if (!registerTaskId.equals(AlbumSyncManager.getSyncTaskId())) {
            return;
        }

        // 清理同步扫描任务
        if (activeTasks.containsKey(path)) {
            activeTasks.remove(path);
        }

        // Finish is reported with the id passed in once no folder remains; a listener may call
        // back into the static methods on this thread because Java monitors are reentrant.
        if (activeTasks.isEmpty()) {
            Logger.debugWithTag("xCloud", "Sync ：通知通知匹配完成...." + AlbumSyncManager.getSyncTaskId());
            syncedPaths.remove(registerTaskId);

            // 通知监听器匹配完成
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((MatchStateListener) iterator.next()).onMatchFinished(registerTaskId);
            }
        }
    }


    /**
     * True only between the first registration and the last unregistration of the id; an empty or
     * unknown id gives false.
     */
    public static synchronized boolean isSynced(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return false;
        }
        if (!syncedPaths.containsKey(taskId)) {
            return false;
        }

        return (Boolean) syncedPaths.get(taskId);
    }


    public static synchronized void notifyUploadQueueReady() {
        if (activeTasks.isEmpty()) {
            Logger.debugWithTag("xCloud", "Sync ：通知同步文件到上传队列已完成...." + AlbumSyncManager.getSyncTaskId());
            for (Object item : pendingItems) {
            }
        }
    }

    /**
     * 移除同步状态监听器
     */
    public static synchronized void removeListener(MatchStateListener listener) {
        if ((listener == null) || (!listeners.contains(listener))) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * startMatching skips tasks whose thread is still running, so this starts only idle or stopped
     * tasks.
     */
    private synchronized void startAllTasks() {
        Iterator iterator = tasksByPath.values().iterator();
        while (iterator.hasNext()) {
            ((SyncMatchTask) iterator.next()).startMatching();
        }
    }

    private synchronized void stopAllTasks() {
        Iterator iterator = tasksByPath.values().iterator();
        while (iterator.hasNext()) {
            ((SyncMatchTask) iterator.next()).stopMatching();
        }
    }

    /**
     * Threads are stopped before the maps are cleared; activeTasks is emptied directly instead of
     * waiting for each thread to unregister.
     */
    private synchronized void resetAll() {
        stopAllTasks();
        tasksByPath.clear();
        syncedPaths.clear();
        clearMatchedTasks();
    }


    private static synchronized void clearMatchedTasks() {
        activeTasks.clear();
    }


    public final void stopScan() {
        Logger.debugWithTag("xCloud", "Sync ：SyncScanManager -> 关闭相册匹配扫描。");
        resetAll();
    }

    /**
     * 开启相册匹配扫描
     *
     * @param context  上下文
     * @param taskId   同步上传任务Id
     * @param account  当前账户信息
     * @param listener 同步扫描监听器
     */
    public final void startScan(Context context, String taskId, Account account, MatchListener listener) {

        if (context == null || account == null) {
            return;
        }

        if (TextUtils.isEmpty(taskId) || listener == null) {
            return;
        }


        Logger.debugWithTag("xCloud", "Sync ：SyncScanManager -> 开启相册匹配扫描。");

        // Folders are listed per user id; a null or empty list creates no tasks, but startAllTasks
        // still runs any tasks left from an earlier scan.
        long userId = account.getUserId();

        // 相册同步文件夹目录
        SyncDirectoryStore syncDb = new SyncDirectoryStore(context.getApplicationContext());

        //根据指定的UserId,获取同步列表
        List syncDirectories = syncDb.listDirectories(userId);

        //当前上传扫描:上传数据[source path]仓库地址
        String storePath = LocalInspectService.cachePath;

        Iterator directoryIterator;
        if ((syncDirectories != null) && (!syncDirectories.isEmpty())) {
            directoryIterator = syncDirectories.iterator();

            while (directoryIterator.hasNext()) {

                //当前移动设备:相册上传[source path]仓库地址
                SyncDirectory listTemp = (SyncDirectory) directoryIterator.next();

                // 比较结果未被使用
                listTemp.getPath().equals(storePath);
                // 在内存中初始化任务扫描[此时，线程并未执行扫描]
                this.startTask(listTemp.getPath(), context, taskId, listener);
            }
        }
        // The store is closed after listing and before any thread starts.
        syncDb.close();
        startAllTasks();
    }
}
