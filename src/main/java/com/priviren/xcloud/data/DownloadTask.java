package com.priviren.xcloud.data;

import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.status.TransferState;

import java.io.File;
import java.util.Date;

/**
 * One file to fetch from a device's disk, as t_download_list and t_download_xcloud_share_list
 * keep it. The remote path is the task's identity (its url, path, name and view tag), as a
 * thumbnail's name is; its key is the file's name, as a thumbnail's key is; the local path is
 * where the file is saved.
 */
public class DownloadTask extends BaseFile {
    /**
     * Failures in a row after which a task is no longer retried.
     */
    private static final int MAX_RETRIES = 3;

    private String remotePath;
    private String localPath;
    private String fileName;
    private long fileSize;
    private long downloadedSize;
    private TransferState transferState = TransferState.WAITING;
    private String md5;
    private String destDeviceKey;
    private String shareId;
    private TaskType taskType = TaskType.TASK_TYPE_ORDINARY;
    private boolean priority;
    private boolean cached;
    private boolean persisted;
    private int pendingCount;
    private int failedAttempts;
    private long speed;
    private Date startDate;

    public DownloadTask() {
    }

    public DownloadTask(String remotePath, String localPath, String fileName, long fileSize, long downloadedSize,
            TransferState transferState) {
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.downloadedSize = downloadedSize;
        this.transferState = transferState;
    }

    /**
     * True once the task has a row id.
     */
    public final boolean hasId() {
        return id > 0;
    }

    public final String getRemotePath() {
        return remotePath;
    }

    public final void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public final String getUrl() {
        return remotePath;
    }

    public final String getPath() {
        return remotePath;
    }

    public final void setPath(String path) {
        this.remotePath = path;
    }

    public final void setKey(String key) {
        this.fileName = key;
    }

    public final String getTaskId() {
        return remotePath;
    }

    public final String getViewTag() {
        return remotePath;
    }

    public final String getTransmitId() {
        return remotePath;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final String getSavePath() {
        return localPath;
    }

    public final void setSavePath(String savePath) {
        this.localPath = savePath;
    }

    /**
     * The folder the file is saved in; null while no local path is set.
     */
    public final String getSaveDir() {
        return localPath == null ? null : new File(localPath).getParent();
    }

    /**
     * The name falls back to the last part of the remote path.
     */
    public final String getFileName() {
        if (fileName == null && remotePath != null) {
            return new File(remotePath).getName();
        }
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getName() {
        return getFileName();
    }

    public final void setName(String name) {
        this.remotePath = name;
    }

    public final String getDisplayName() {
        return getFileName();
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final long getSize() {
        return fileSize;
    }

    public final void setSize(long size) {
        this.fileSize = size;
    }

    public final long getTotalSize() {
        return fileSize;
    }

    public final long getDownloadedSize() {
        return downloadedSize;
    }

    public final long getTransferredSize() {
        return downloadedSize;
    }

    public final void setTransferredSize(long transferredSize) {
        this.downloadedSize = transferredSize;
    }

    public final void setCompletedSize(long completedSize) {
        this.downloadedSize = completedSize;
    }

    /**
     * Percent done, 0 to 100; 0 while the size is unknown.
     */
    public final int getProgress() {
        return fileSize <= 0 ? 0 : (int) (downloadedSize * 100 / fileSize);
    }

    public final TransferState getTransferState() {
        return transferState;
    }

    public final TransferState getState() {
        return transferState;
    }

    public final void setState(TransferState state) {
        this.transferState = state;
    }

    public final String getMd5() {
        return md5;
    }

    public final String getHash() {
        return md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final String getDestDeviceKey() {
        return destDeviceKey;
    }

    public final void setDestDeviceKey(String destDeviceKey) {
        this.destDeviceKey = destDeviceKey;
    }

    public final String getDeviceKey() {
        return destDeviceKey;
    }

    public final void setDeviceKey(String deviceKey) {
        this.destDeviceKey = deviceKey;
    }

    /**
     * The user who shared the file, for a share download; null otherwise.
     */
    public final String getShareId() {
        return shareId;
    }

    public final void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public final TaskType getTaskType() {
        return taskType;
    }

    public final TaskType getType() {
        return taskType;
    }

    public final void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    /**
     * A download made only to show the file: it is kept out of the task lists.
     */
    public final void markAsDownload() {
        this.taskType = TaskType.TASK_HIDDEN;
    }

    /**
     * A preview goes before the queued downloads, and its file counts as a cache.
     */
    public final void markAsPreview() {
        this.priority = true;
        this.cached = true;
    }

    public final boolean isPriority() {
        return priority;
    }

    public final boolean isCached() {
        return cached;
    }

    public final boolean isPersisted() {
        return persisted;
    }

    /**
     * Sets the task up to be queued again: nothing fetched, no failures, waiting.
     */
    public final void prepare() {
        this.downloadedSize = 0;
        this.failedAttempts = 0;
        this.transferState = TransferState.WAITING;
    }

    public final int getPendingCount() {
        return pendingCount;
    }

    public final void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public final int getFailedAttempts() {
        return failedAttempts;
    }

    public final void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public final int getMaxRetries() {
        return MAX_RETRIES;
    }

    public final void setSpeed(long speed) {
        this.speed = speed;
    }

    public final long getSpeed() {
        return speed;
    }

    public final void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public final Date getCreateDate() {
        return createTime;
    }

    public final Date getUpdateTime() {
        return lastUpdateTime;
    }

    public final void setUpdateTime(Date updateTime) {
        this.lastUpdateTime = updateTime;
    }
}
