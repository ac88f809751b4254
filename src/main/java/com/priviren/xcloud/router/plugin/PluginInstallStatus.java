/*
 * Install states keyed by integer codes; fromCode turns a received int into a constant, and
 * setters attach progress and percent values to it.
 */
package com.priviren.xcloud.router.plugin;

public enum PluginInstallStatus {
    STATUS_UNKNOW(-1),
    STATUS_DOWNLOADING(1),
    STATUS_FAILED_DOWNLOAD(2),
    STATUS_INSTALLING(3),
    STATUS_SUCCESS_INSTALL(4),
    STATUS_FAILED_INSTALL(5),
    STATUS_UNINSTALLING(6),
    STATUS_SUCCESS_UNINSTALL(7),
    STATUS_FAILED_UNINSTALL(8),
    STATUS_FAILED_DISK_NOT_MOUNT(9),
    STATUS_FAILED_DOWNLOAD_NET_ERROR(10),
    STATUS_FAILED_NOT_ENOUGH_SPACE(11);

    private int code;
    /**
     * Each constant is a single shared instance, so values set here are visible to every holder of
     * that constant.
     */
    private int progress;
    private int percent;

    PluginInstallStatus(int code) {
        this.code = code;
    }

    /**
     * Unmatched codes such as 0 or 12 return STATUS_UNKNOW.
     */
    public static PluginInstallStatus fromCode(int code) {
        for (PluginInstallStatus status : PluginInstallStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return STATUS_UNKNOW;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setPercent(int percent) {
        this.percent = percent;
    }
}
