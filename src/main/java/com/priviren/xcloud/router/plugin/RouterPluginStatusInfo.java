/*
 * Pairs a plugin id with its PluginInstallStatus; the status is null until setStatus runs, and the
 * id defaults to 0.
 */
package com.priviren.xcloud.router.plugin;

import com.priviren.xcloud.data.BaseEntity;

public final class RouterPluginStatusInfo extends BaseEntity {

    private int pluginId;

    private PluginInstallStatus status;

    public final int getPluginId() {
        return pluginId;
    }

    public final void setPluginId(int pluginId) {
        this.pluginId = pluginId;
    }

    public final void setStatus(PluginInstallStatus status) {
        this.status = status;
    }

    public final PluginInstallStatus getStatus() {
        return status;
    }
}
