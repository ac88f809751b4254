/*
 * Download settings where -1 marks a value that was never assigned, paired with flags that record
 * whether the task limit or the rates were set.
 */
package com.priviren.xcloud.router.xunlei;

import com.priviren.xcloud.data.BaseEntity;

public final class RouterXunLeiRemoteConfig extends BaseEntity {

    // 同时下载任务数
    private int taskLimit = -1;
    /**
     * Only markTaskLimitSet turns this on; setTaskLimit does not, so callers must call both.
     */
    private boolean taskLimitSet = false;
    // 限制上传速度
    private long uploadRate = -1;
    /**
     * One flag covers both rates; setUploadRate and setDownloadRate leave it false until
     * markRateSet runs.
     */
    private boolean rateSet = false;
    // 下载速度
    private long downloadRate = -1;

    /**
     * Returns -1 when no limit has been assigned.
     */
    public final int getTaskLimit() {
        return taskLimit;
    }

    public final void setTaskLimit(int taskLimit) {
        this.taskLimit = taskLimit;
    }

    public final void setUploadRate(long uploadRate) {
        this.uploadRate = uploadRate;
    }

    public final boolean isTaskLimitSet() {
        return taskLimitSet;
    }

    /**
     * Nothing here clears the flag, so once marked it stays true for this object.
     */
    public final void markTaskLimitSet() {
        this.taskLimitSet = true;
    }

    public final void setDownloadRate(long downloadRate) {
        this.downloadRate = downloadRate;
    }

    public final long getUploadRate() {
        return uploadRate;
    }

    public final long getDownloadRate() {
        return downloadRate;
    }

    public final boolean isRateSet() {
        return rateSet;
    }

    public final void markRateSet() {
        this.rateSet = true;
    }

    @Override
    public final String toString() {
        return "RouterXunLeiRemoteConfig{" +
                "taskLimit=" + taskLimit +
                ", isSetTaskLimit=" + taskLimitSet +
                ", uploadRate=" + uploadRate +
                ", isSetRate=" + rateSet +
                ", downloadRate=" + downloadRate + "}";
    }
}
