/*
 * Online-state enum keyed by integer codes; fromCode resolves a received int to a constant.
 */
package com.priviren.xcloud.router.plugin;

public enum PluginOnlineStatus {
    STATUS_TO_BE_ONLINE(0),
    STATUS_ONLINE(1);

    private int code;

    PluginOnlineStatus(int code) {
        this.code = code;
    }

    /**
     * Any code other than 0 or 1, such as 5, falls back to STATUS_TO_BE_ONLINE, the same result as
     * code 0.
     */
    public static PluginOnlineStatus fromCode(int code) {
        for (PluginOnlineStatus status : PluginOnlineStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return STATUS_TO_BE_ONLINE;
    }
}
