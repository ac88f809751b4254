/*
 * Carries one upload job from the queue to the database and back. The first constructor builds a
 * new task from a local file, and the second rebuilds a stored row together with its transfer
 * state. Many getters are aliases: the local path, remote path, sizes, state and destination key
 * each live in one field read under several names, so a setter under any name changes what all its
 * aliases return. The task type decides priority and silence, and the retry count decides when the
 * task may be dropped.
 */
package com.priviren.xcloud.data;

import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.status.TransferState;

import java.io.File;
import java.util.Date;

/**
 * One local file to send to a device's disk, as t_upload_list keeps it. The local path is the
 * task's identity (path, file path); the remote path is where it goes on the device (target or
 * save path); the destination device key is its owner.
 */
public class UploadTask extends BaseFile {
    /**
     * Failed attempts after which a task is no longer retried.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private String remotePath;
    private String localPath;
    private String fileName;
    private long fileSize;
    private long uploadedSize;
    /**
     * New tasks start waiting and ordinary; the second constructor overwrites the state but keeps
     * the ordinary type.
     */
    private TransferState status = TransferState.WAITING;
    private String md5;
    private String destDeviceKey;
    private TaskType taskType = TaskType.TASK_TYPE_ORDINARY;
    private int progress;
    private int retryCount;
    private int refCount;
    private long speed;
    private Date startTime;

    /**
     * A task for the file at path; type is the TaskType code. Name and size are read from the
     * file.
     */
    public UploadTask(String path, byte type) {
        this.localPath = path;
        File file = new File(path);
        this.fileName = file.getName();
        // File.length gives 0 for a path that does not exist, so a task for a missing file starts
        // with size 0 instead of failing here.
        this.fileSize = file.length();
        // When fromTypeCode gives null, the default ordinary type stays.
        TaskType taskType = TaskType.fromTypeCode(type);
        if (taskType != null) {
            this.taskType = taskType;
        }
    }

    public UploadTask(String remotePath, String localPath, String fileName, long fileSize, long uploadedSize,
            TransferState status, Date createTime) {
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.uploadedSize = uploadedSize;
        this.status = status;
        // createTime is inherited from BaseFile and is what getSortKey returns; the destination
        // key and md5 stay null, and the retry count stays 0.
        this.createTime = createTime;
    }

    /**
     * The task id is the inherited row id.
     */
    public final long getTaskId() {
        return id;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final String getPath() {
        return localPath;
    }

    public final String getFilePath() {
        return localPath;
    }

    public final String getThumbnailPath() {
        return localPath;
    }

    /**
     * False for a null path; otherwise it asks the file system on each call, so the answer can
     * change between calls.
     */
    public final boolean isFileExists() {
        return localPath != null && new File(localPath).exists();
    }

    public final String getRemotePath() {
        return remotePath;
    }

    public final String getTargetPath() {
        return remotePath;
    }

    public final String getSavePath() {
        return remotePath;
    }

    /**
     * Also changes what getRemotePath and getTargetPath return.
     */
    public final void setSavePath(String savePath) {
        this.remotePath = savePath;
    }

    public final String getFileName() {
        return fileName;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final long getSize() {
        return fileSize;
    }

    public final long getTotalSize() {
        return fileSize;
    }

    public final long getUploadedSize() {
        return uploadedSize;
    }

    public final long getTransferredSize() {
        return uploadedSize;
    }

    public final long getFinishedSize() {
        return uploadedSize;
    }

    public final long getUploadedBytes() {
        return uploadedSize;
    }

    /**
     * Also what getUploadedSize, getTransferredSize and getFinishedSize return; progress is kept
     * separately and is not recomputed from it.
     */
    public final void setUploadedBytes(long uploadedBytes) {
        this.uploadedSize = uploadedBytes;
    }

    public final TransferState getState() {
        return status;
    }

    public final void setState(TransferState state) {
        this.status = state;
    }

    public final TransferState getStatus() {
        return status;
    }

    public final void setStatus(TransferState status) {
        this.status = status;
    }

    public final String getMd5() {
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

    public final String getDeviceId() {
        return destDeviceKey;
    }

    public final String getOwner() {
        return destDeviceKey;
    }

    /**
     * Same field as the destination device key, so setOwner retargets the task.
     */
    public final void setOwner(String owner) {
        this.destDeviceKey = owner;
    }

    public final TaskType getTaskType() {
        return taskType;
    }

    public final void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    /**
     * Photos taken to go up at once are sent before the queued files.
     */
    public final boolean isPriority() {
        // Same test as isInstant: only the instant photo type counts.
        return taskType == TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO;
    }

    public final boolean isInstant() {
        return taskType == TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO;
    }

    /**
     * Hidden tasks are queued but never stored.
     */
    public final boolean isSilent() {
        return taskType == TaskType.TASK_HIDDEN;
    }

    /**
     * A failed task may be dropped once its retries are used up.
     */
    public final boolean isRemovable() {
        // With a limit of 3, retry counts 0, 1 and 2 keep the task, and 3 or more makes it
        // removable.
        return retryCount >= MAX_RETRY_COUNT;
    }

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final int getMaxRetryCount() {
        return MAX_RETRY_COUNT;
    }

    public final int getRefCount() {
        return refCount;
    }

    public final void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    public final void setSpeed(long speed) {
        this.speed = speed;
    }

    public final long getSpeed() {
        return speed;
    }

    public final void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * The modify time is the inherited lastUpdateTime field.
     */
    public final Date getModifyTime() {
        return lastUpdateTime;
    }

    public final void setModifyTime(Date modifyTime) {
        this.lastUpdateTime = modifyTime;
    }

    /**
     * Tasks sort by creation time.
     */
    public final Date getSortKey() {
        // Only the second constructor sets createTime here; a task from the first one sorts by
        // whatever the inherited field holds.
        return createTime;
    }
}
