/*
 * Install-source enum keyed by integer codes; fromCode resolves a received int to a constant.
 */
package com.priviren.xcloud.router.plugin;

public enum PluginInstallType {
    INSTALL_FROM_SYSTEM(1),
    INSTALL_FROM_EXTERNAL(0);

    private int code;

    PluginInstallType(int code) {
        this.code = code;
    }

    /**
     * Any code other than 1 or 0, such as 2, falls back to INSTALL_FROM_EXTERNAL, the same result
     * as code 0.
     */
    public static PluginInstallType fromCode(int code) {
        for (PluginInstallType status : PluginInstallType.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return INSTALL_FROM_EXTERNAL;
    }
}
