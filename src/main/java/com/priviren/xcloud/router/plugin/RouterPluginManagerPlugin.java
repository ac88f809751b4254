package com.priviren.xcloud.router.plugin;

import com.priviren.xcloud.data.BaseEntity;

/**
 * Plain record describing one plugin: identity, size, version, display text, install source,
 * install state, install time and online state. It is filled either by the ten-argument
 * constructor or field by field through setters, and toString prints all twelve fields for
 * logging.
 */
public final class RouterPluginManagerPlugin extends BaseEntity {

    private int pluginId;

    private long pluginSize;

    private String pluginVersionName;

    /**
     * Held as a String, so comparing two codes compares text: "10" orders before "9".
     */
    private String pluginVersionCode;

    private String pluginName;

    private String pluginIconPath;

    private String pluginDesc;

    private String pluginAuthor;

    private PluginInstallType installType;

    /**
     * Holds shared PluginInstallStatus constants, so a progress value set on one is seen by every
     * plugin in the same state.
     */
    private PluginInstallStatus installStatus;

    /**
     * Free-form text; no format is parsed or checked here.
     */
    private String installTime;

    private PluginOnlineStatus onlineStatus;

    /**
     * Leaves pluginId and pluginSize at 0 and every reference field null until setters run.
     */
    public RouterPluginManagerPlugin() {
    }

    /**
     * Sets ten fields; installTime and onlineStatus stay null until their setters are called.
     */
    public RouterPluginManagerPlugin(int pluginId, long pluginSize, String pluginVersionName, String pluginVersionCode, String pluginName, String pluginIconPath, String pluginDesc, String pluginAuthor, PluginInstallType installType, PluginInstallStatus installStatus) {
        this.pluginId = pluginId;
        this.pluginSize = pluginSize;
        this.pluginVersionName = pluginVersionName;
        this.pluginVersionCode = pluginVersionCode;
        this.pluginName = pluginName;
        this.pluginIconPath = pluginIconPath;
        this.pluginDesc = pluginDesc;
        this.pluginAuthor = pluginAuthor;
        this.installType = installType;
        this.installStatus = installStatus;
    }

    public final int getPluginId() {
        return pluginId;
    }

    public final void setPluginId(int pluginId) {
        this.pluginId = pluginId;
    }

    public final void setOnlineStatus(PluginOnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public final void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public final long getPluginSize() {
        return pluginSize;
    }

    public final void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public final String getPluginVersionName() {
        return pluginVersionName;
    }

    public final String getPluginVersionCode() {
        return pluginVersionCode;
    }

    public final String getPluginName() {
        return pluginName;
    }

    public final String getPluginIconPath() {
        return pluginIconPath;
    }

    public final String getPluginDesc() {
        return pluginDesc;
    }

    public final String getPluginAuthor() {
        return pluginAuthor;
    }

    public final PluginInstallType getInstallType() {
        return installType;
    }

    public final PluginOnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    public final String getInstallTime() {
        return installTime;
    }

    @Override
    public final String toString() {
        // Null fields print as "null" through string concatenation rather than throwing.
        return "RouterPluginManagerPlugin [pluginID=" + pluginId + ", pluginSize=" + pluginSize + ", pluginVersionName=" + pluginVersionName + ", pluginVersionCode=" + pluginVersionCode + ", pluginName=" + pluginName + ", pluginIconPath=" + pluginIconPath + ", pluginDesc=" + pluginDesc + ", pluginAuthor=" + pluginAuthor + ", pluginInstallType=" + installType + ", pluginInstallStatus=" + installStatus + ", pluginInstallTime=" + installTime + ", pluginOnlineStatus=" + onlineStatus + "]";
    }
}
