/*
 * Queues matched local images for upload and follows their transfer. Scan callbacks fill a
 * per-task pending map in albumFiles. When the scanner reports that matching is done for the
 * current task id, resumeUploads checks the connection and enqueueUploads turns pending records
 * that are not yet completed into synchronization-image UploadTasks for TransferManager. Transfer
 * callbacks then update the notification, and onPaused stores the record, marks its path completed
 * and drops it from pending. onLogin handles single new images by building a record and uploading
 * it directly. Shared state is static and mostly guarded by the class lock.
 */
package com.priviren.newwifi.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.LoginListener;
import com.priviren.xcloud.callback.TransferListener;
import com.priviren.xcloud.correspondence.BooleanCallback;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.FileSyncRecord;
import com.priviren.xcloud.data.NetworkType;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.database.FileSyncRecordDao;
import com.priviren.xcloud.image.DownloadPathHelper;
import com.priviren.xcloud.image.FileHelper;
import com.priviren.xcloud.image.FileMd5;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.status.TaskStartResult;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.transfer.TransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 同步上传管理器:文件同步上传队列管理器。
 */
public final class SyncUploadManager implements MatchListener, MatchStateListener, LoginListener, TransferListener {

    /**
     * Context from the first getInstance call.
     */
    Context context;

    private FileSyncRecordDao storage; // 图片上传完成就需要写回
    private AppState settings;

    private int retryCount = 0; // 进度回调计数

    private static SyncUploadManager instance = null; // 单例


    // 待同步:等待同步的集合，上传过后释放内存
    private static Map albumFiles = new HashMap();

    // 已同步图片:记录已同步的上传(路径)
    private static ConcurrentHashMap completedPaths = new ConcurrentHashMap();

    // 已忽略的:记录已经跳过的(源路径)文件
    private static ConcurrentHashMap skippedPaths = new ConcurrentHashMap();

    /**
     * QueueChangeListeners without duplicates; notifications iterate over a copy.
     */
    private static List listeners = new ArrayList();


    /**
     * Registers for match start and finish and for transfer events; this runs once, because
     * getInstance builds only one instance.
     */
    private SyncUploadManager(Context context) {
        this.context = context;
        this.storage = new FileSyncRecordDao(context);
        this.settings = AppState.getInstance();
        SyncScanManager.addListener(this);
        TransferManager.addStateListener(this);
    }

    private void uploadFile(String path, FileSyncRecord record) {
        if (TextUtils.isEmpty(path) || record == null) {
            return;
        }

        // When sync is not allowed now, the record still goes into pending under the current task
        // id so a later resumeUploads includes it.
        if (!SyncUtil.isCanExecuteSync(context)) {
            // 先入本地列表。
            putAlbumFile(path, record, AlbumSyncManager.getSyncTaskId());
            return;
        }

        // 启动上传任务
        TaskStartResult startResult = startTask(path, context);
        // 启动成功
        if (TaskStartResult.SUCCESS.equals(startResult)) {
            putAlbumFile(path, record, AlbumSyncManager.getSyncTaskId());
        }
    }

    // 创建同步图片上传任务并加入上传队列
    private static TaskStartResult startTask(String path, Context context) {
        // Returns FAILED without building a task on an empty path, a null context or when sync is
        // not allowed.
        if (TextUtils.isEmpty(path) || context == null) {
            return TaskStartResult.FAILED;
        }
        if (!SyncUtil.isCanExecuteSync(context)) {
            return TaskStartResult.FAILED;
        }
        UploadTask task = new UploadTask(path, (byte) 0);
        task.setTaskType(TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE);
        // On an internet connection, the cloud link is refreshed before the task is added.
        if (AppState.getInstance().isConnected()
                && AppState.getInstance().getCurConnectedDevice().getNetworkType() == NetworkType.INTERNET) {
            CloudConnectionHelper.refreshConnection();
        }
        return TransferManager.addTask(task, context);
    }


    /**
     * 同步上传打开入口
     */
    private void enqueueUploads(Map files, final String taskId) {
        // An empty or null map still calls notifyUploadQueueReady, so the queue step is always
        // reported on this path.
        if ((files == null) || (files.isEmpty())) {
            SyncScanManager.notifyUploadQueueReady();
            return;
        }

        Logger.debugWithTag("xCloud", "Sync ：添加同步文件到上传队列" + taskId);
        final List list = new ArrayList();

        try {
            Iterator iterator = files.values().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                // 同步上传文件文件记录
                FileSyncRecord record = (FileSyncRecord) iterator.next();
                //同步上传:文件路径
                String path = record.getFilePath();
                //同步上传:设定上传任务
                UploadTask task = new UploadTask(path, (byte) 0);

                task.setTaskType(TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE);
                //判断该文件是否跳过
                if (!isCompleted(path)) {
                    list.add(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the list reports the queue step without adding anything.
            SyncScanManager.notifyUploadQueueReady();
            return;
        }

        // The callback adds the final list on success, checking that sync is still allowed at that
        // moment; it always reports the queue step afterwards.
        boolean connected = CloudConnectionHelper.checkConnectionState(context
                , true, new BooleanCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess && SyncUtil.isCanExecuteSync(context)) {
                    TransferManager.addTasks(list, context);
                }
                SyncScanManager.notifyUploadQueueReady();
            }
        }, true, false);

        // A true return adds the list right away.
        if (connected && SyncUtil.isCanExecuteSync(context)) {
            TransferManager.addTasks(list, context);
            SyncScanManager.notifyUploadQueueReady();
        }
    }


    @Override
    public final void onMatchStarted() {
    }


    @Override
    public final void onTransferStart(UploadTask task) {
    }

    /**
     * 同步上传文件过程监视[文件集合监视]
     *
     * @param task     上传任务对象
     * @param progress 进度条
     */
    @Override
    public final void onProgress(UploadTask task, long progress) {
        // Only synchronization-image tasks count, and only when the current task id has a pending
        // map.
        if (task == null || task.getTaskType() != TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE) {
            return;
        }
        Map fileList;
        synchronized (SyncUploadManager.class) {
            fileList = (Map) albumFiles.get(AlbumSyncManager.getSyncTaskId());
        }
        if (fileList == null) {
            return;
        }
        if (!fileList.isEmpty()) {
            synchronized (SyncUploadManager.class) {
                // Only progress for a pending path moves the counter.
                if (fileList.containsKey(task.getPath())) {
                    // retryCount is one counter for every task. At 0 the notification is shown if
                    // hidden; at 10 it is refreshed and reset when sync is allowed, then
                    // incremented. So after the first pass the counter runs 1 to 10 and refreshes
                    // on every tenth matching callback.
                    if (retryCount == 0) {
                        if (!AlbumSyncManager.isNotificationShown()) {
                            AlbumSyncManager.showSyncProgress(context);
                        }
                    }
                    // 每10次进度回调刷新一次同步提醒
                    if (retryCount == 10 && SyncUtil.isCanExecuteSync(context)) {
                        AlbumSyncManager.showSyncProgress(context);
                        retryCount = 0;
                    }
                    retryCount++;
                }
            }
        }
    }

    /**
     * 上传任务入队列，并且监听状态
     *
     * @param category        扫描匹配文件归属
     * @param matchedFilePath 扫描匹配的文件路径
     * @param watchedFolder   扫描匹配的文件夹路径
     */
    @Override
    public final void onLogin(FileCategory category, final String matchedFilePath, String watchedFolder) {
        // Needs a category, both paths, and an existing, visible, non-directory file.
        if (category == null || TextUtils.isEmpty(matchedFilePath) || TextUtils.isEmpty(watchedFolder)) {
            return;
        }

        File file = new File(matchedFilePath);

        if (!file.exists() || file.isHidden() || file.isDirectory()) {
            return;
        }

        switch (category) {
            case IMAGE:  //图片
                Logger.debugWithTag("xCloud", "Sync ：SyncUploadManager 是否是即拍即传 CameraUtil.isCamera() === " + FileHelper.isEnabled());
                // While FileHelper.isEnabled() is true, images are skipped here.
                if (FileHelper.isEnabled()) { //即拍即传
                    return;
                }
                // A partial MD5 of the file is stored as the record's MD5.
                String shortPath = FileMd5.partialMd5(file);
                final FileSyncRecord syncRecord = new FileSyncRecord();
                syncRecord.setFilePath(matchedFilePath);
                syncRecord.setFileMD5(shortPath);
                syncRecord.setFileType(FileCategory.IMAGE);
                syncRecord.setWatchedFolder(watchedFolder);
                // The same callback-or-return pattern as enqueueUploads; uploadFile files the
                // record under the current sync task id, not the watched folder. Categories other
                // than IMAGE do nothing.
                boolean connected = CloudConnectionHelper.checkConnectionState(context
                        , true, new BooleanCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            uploadFile(matchedFilePath, syncRecord);
                        }
                    }
                }, true, false);
                if (connected) {
                    uploadFile(matchedFilePath, syncRecord);
                }
                return;
        }
    }

    /**
     * 当前同步任务匹配完成/恢复该相册自动同步上传
     *
     * @param taskId
     */
    @Override
    public final void onMatchFinished(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        // Only the current task id resumes; an id that changed since matching began is ignored.
        if (taskId.equals(AlbumSyncManager.getSyncTaskId())) {
            resumeUploads(taskId);
        }
    }

    /**
     * 文件成功匹配后，加入待同步集合
     */
    @Override
    public final synchronized void onFileMatched(String filePath, FileSyncRecord record, String taskId) {
        // Completed paths are not re-added, and putAlbumFile keeps the first record for a path
        // already pending.
        if (!isCompleted(filePath)) {
            this.putAlbumFile(filePath, record, taskId);
        }
    }

    /**
     * 移除文件源
     */
    @Override
    public final synchronized void onMatchRemoved(String filePath, String taskId) {
        // Called for each record in a scan rollback; listeners hear of it only when the path was
        // pending.
        removeAlbumFile(filePath, taskId);
    }

    /**
     * 上传任务完成的事件
     *
     * @param task
     */
    @Override
    public final void onPaused(UploadTask task) {
        //只处理SynchronizationImage任务
        if (task == null || task.getTaskType() != TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE) {
            return;
        }

        List taskList = TransferManager.getOrdinaryTasks();

        // When no ordinary tasks remain, auto upload is on and sync is allowed, completion is
        // announced before the pending check, even for paths that are not pending.
        if ((taskList == null || taskList.isEmpty()) && settings.isAutoUpload() &&
                SyncUtil.isCanExecuteSync(context)) {
            AlbumSyncManager.notifySyncComplete(context);
        }
        // 同步上传文件路径
        Map fileList;
        synchronized (SyncUploadManager.class) {
            fileList = (Map) albumFiles.get(AlbumSyncManager.getSyncTaskId());
        }
        if (fileList == null) {
            return;
        }
        if (fileList.isEmpty()) {
            return;
        }

        String rootPath;
        long lastSyncTime;
        // Under the class lock, the record is stored with the local root path, marked
        // completed and dropped from pending. Later scans then skip it.
        synchronized (SyncUploadManager.class) {
            // 同步完成的文件
            String pausePath = task.getPath();
            if (fileList.containsKey(pausePath)) {

                FileSyncRecord syncRecord = (FileSyncRecord) fileList.get(pausePath);
                // The resolved root path is both the record's device unique number and part of the
                // preference key below.
                rootPath = DownloadPathHelper.resolveLocalPath(context);
                //同步数据库记录,终端唯一号
                syncRecord.setDeviceUniqueNum(rootPath);

                // 写入同步记录
                storage.insertSyncRecord(syncRecord);

                //暂停的文件添加至CompletedPaths
                markCompleted(pausePath);

                //移除已暂停的文件对象
                fileList.remove(pausePath);

                // 通知监听器队列变化
                notifyListenersChanged(AlbumSyncManager.getSyncTaskId());

                // 记录当前同步的最后上传时间
                String accountKey = settings.getUser() == null ? "" : settings.getUser().getAccountKey();
                lastSyncTime = System.currentTimeMillis();
                Context ctx = context;
                if (ctx != null && !TextUtils.isEmpty(accountKey) && !TextUtils.isEmpty(rootPath)) {
                    SharedPreferences pre = ctx.getSharedPreferences("album_sync_data", Context.MODE_APPEND);
                    SharedPreferences.Editor editor = pre.edit();
                    editor.putLong(accountKey + "_" + rootPath, lastSyncTime);
                    editor.commit();
                }

                // 刷新同步提醒
                if (AlbumSyncManager.isNotificationShown() && SyncUtil.isCanExecuteSync(context)) {
                    AlbumSyncManager.showSyncProgress(context);
                }
            }
        }
    }


    /**
     * Drops only this task's pending map but empties the completed and skipped sets for every
     * task, since they are not keyed by task.
     */
    public final synchronized void clearAlbum(String taskId) {
        synchronized (SyncUploadManager.class) {
            Map map = (Map) albumFiles.get(taskId);
            if (map != null) {
                map.clear();
                albumFiles.remove(taskId);
            }
        }
        completedPaths.clear();
        skippedPaths.clear();
    }

    @Override
    public final void onComplete(UploadTask task) {
        if (task == null || task.getTaskType() != TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE) {
            return;
        }

        // Progress is refreshed while ordinary tasks remain; otherwise completion is announced if
        // auto upload is on and sync is allowed.
        List normalTaskList = TransferManager.getOrdinaryTasks();
        if (normalTaskList != null && !normalTaskList.isEmpty()) {
            if (SyncUtil.isCanExecuteSync(context)) {
                AlbumSyncManager.showSyncProgress(context);
            }
        } else if (settings.isAutoUpload()
                && SyncUtil.isCanExecuteSync(context)) {
            AlbumSyncManager.notifySyncComplete(context);
        }
        // 同步上传文件路径
        Map filesMap = (Map) albumFiles.get(AlbumSyncManager.getSyncTaskId());
        if (filesMap == null) {
            return;
        }
        if (filesMap.isEmpty()) {
            return;
        }
        // A path that is not pending is added to skippedPaths; pending paths are left unchanged
        // here.
        String completePath = task.getPath();
        if (!filesMap.containsKey(completePath)) {
            skippedPaths.put(completePath, completePath); //源路径移除集合
        }
    }


    /**
     * 恢复上传
     *
     * @param matchTaskId 同步扫描器ID
     */
    public final void resumeUploads(final String matchTaskId) {
        // Does nothing for an empty id or while sync is not allowed.
        if (TextUtils.isEmpty(matchTaskId)) {
            return;
        }
        Logger.debugWithTag("xCloud", "Sync ： 恢复同步上传任务." + matchTaskId);

        if (!SyncUtil.isCanExecuteSync(context)) {
            return;
        }

        // Read before the connection check and possibly null; enqueueUploads treats null as empty
        // and reports the queue step.
        final Map albumFileMap = (Map) albumFiles.get(matchTaskId);

        boolean isConnected = CloudConnectionHelper.checkConnectionState(context
                , true, new BooleanCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    enqueueUploads(albumFileMap, matchTaskId);
                } else {
                    SyncScanManager.notifyUploadQueueReady();
                }
            }
        }, true, false);
        if (isConnected) {
            enqueueUploads(albumFileMap, matchTaskId);
        }
    }


    /**
     * 添加同步状态监听器
     */
    public static synchronized void addListener(QueueChangeListener listener) {
        // Duplicates and null are ignored.
        if ((listener == null) || (listeners.contains(listener))) {
            return;
        }
        listeners.add(listener);
    }

    public static synchronized void removeListener(QueueChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Locks the class, as onPaused, onProgress and clearAlbum do.
     */
    private static synchronized void removeAlbumFile(String filePath, String taskId) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        // No map for the id means nothing was pending, so there is nothing to remove or report.
        Map fileList = (Map) albumFiles.get(taskId);
        if (fileList == null) {
            return;
        }

        // 当移除的路径存在，则移除，并通知刷新
        if (fileList.containsKey(filePath)) {
            fileList.remove(filePath);
            notifyListenersChanged(AlbumSyncManager.getSyncTaskId());
        }
    }

    /**
     * Returns true only when the path is newly added. Example: two puts of the same path keep the
     * first record and return true, then false.
     */
    private static synchronized boolean putAlbumFile(String filePath, FileSyncRecord syncRecord, String taskId) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (syncRecord == null) {
            return false;
        }
        if (TextUtils.isEmpty(taskId)) {
            return false;
        }

        boolean bool = false;
        Map fileList = (Map) albumFiles.get(taskId);
        if (fileList == null) {
            fileList = new HashMap();
            albumFiles.put(taskId, fileList);
        }

        if (!fileList.containsKey(filePath)) {
            fileList.put(filePath, syncRecord);
            bool = true;
        }

        return bool;
    }

    public static synchronized int completedCount() {
        int i = 0;
        if (completedPaths != null) {
            i = completedPaths.size();
        }
        return i;
    }


    /**
     * An unknown id gives 0.
     */
    public static synchronized int countAlbumFiles(String taskId) {
        Map fileList = (Map) albumFiles.get(taskId);
        int i = 0;
        if (fileList != null) {
            i = fileList.size();
        }
        return i;
    }

    public static synchronized int skippedCount() {
        int i = 0;
        if (skippedPaths != null) {
            i = skippedPaths.size();
        }
        return i;
    }

    /**
     * Same result as countAlbumFiles.
     */
    public static synchronized int getAlbumFileCount(String taskId) {
        return countAlbumFiles(taskId);
    }

    /**
     * 记录已同步完成的文件路径。
     */
    private static synchronized void markCompleted(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (!completedPaths.containsKey(filePath)) {
            completedPaths.put(filePath, filePath);
        }
    }

    private static synchronized boolean isCompleted(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return completedPaths.containsKey(filePath);
    }

    /**
     * Listeners run on the calling thread. From onPaused this happens while the class lock is
     * held. The id is only checked for emptiness, not passed on.
     */
    private static synchronized void notifyListenersChanged(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        // Iterating over a copy lets a listener add or remove listeners during the callback
        // without disturbing the loop.
        Iterator iterator = new ArrayList(listeners).iterator();
        while (iterator.hasNext()) {
            ((QueueChangeListener) iterator.next()).onQueueChanged();
        }
    }


    /**
     * The first context is kept; later calls return the existing instance.
     */
    public static synchronized SyncUploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncUploadManager(context);
        }
        return instance;
    }

    // 释放资源并注销监听
    public final void release() {
        // Clears the pending, completed and skipped state for every task, detaches from both
        // managers and closes the database.
        albumFiles.clear();
        completedPaths.clear();
        skippedPaths.clear();
        SyncScanManager.removeListener(this);
        TransferManager.removeStateListener(this);
        if (storage != null) {
            storage.close();
        }
    }
}
