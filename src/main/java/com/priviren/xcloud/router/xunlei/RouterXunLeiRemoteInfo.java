/*
 * Remote download info on top of the plugin response fields: an activation string, a bind status
 * code, a task limit and two speed rates.
 */
package com.priviren.xcloud.router.xunlei;

import com.priviren.xcloud.router.plugin.RouterPluginBaseResponse;

public final class RouterXunLeiRemoteInfo extends RouterPluginBaseResponse {

    /**
     * Null until setActCode runs.
     */
    private String actCode;

    /**
     * When decoded with XunLeiBindStatus.fromCode, -1 maps to UNKOWN, 1 to BIND and 0 to UNBIND.
     */
    private int bindStatus = -1;

    /**
     * Numeric fields default to 0 here, unlike the -1 defaults in RouterXunLeiRemoteConfig.
     */
    private int taskLimit = 0;

    private long uploadSpeedRate = 0;

    private long downloadSpeedRate = 0;

    public final void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public final void setUploadSpeedRate(long speedRate) {
        this.uploadSpeedRate = speedRate;
    }

    public final void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public final void setTaskLimit(int taskLimit) {
        this.taskLimit = taskLimit;
    }

    public final void setDownloadSpeedRate(long speedRate2) {
        this.downloadSpeedRate = speedRate2;
    }

    public final String getActCode() {
        return actCode;
    }

    public final int getBindStatus() {
        return bindStatus;
    }

    public final int getTaskLimit() {
        return taskLimit;
    }

    public final long getUploadSpeedRate() {
        return uploadSpeedRate;
    }

    public final long getDownloadSpeedRate() {
        return downloadSpeedRate;
    }

    @Override
    public final String toString() {
        // Ends with the parent's text, so errorCode and the outcome appear after these fields.
        return "RouterXunLeiRemoteInfo{" +
                "actCode='" + actCode + '\'' +
                ", bindStatus=" + bindStatus +
                ", taskLimit=" + taskLimit +
                ", uploadSpeedRate=" + uploadSpeedRate +
                ", downloadSpeedRate=" + downloadSpeedRate + "}" + super.toString();
    }
}
