/*
 * Response that attaches one RouterPluginManagerPlugin through setResponseType and hands it back
 * through getResponseType2.
 */
package com.priviren.xcloud.router.plugin;

import com.priviren.xcloud.d.router.RouterBaseResponse;

public final class RouterPluginManagerStatus extends RouterBaseResponse {

    private RouterPluginManagerPlugin plugin;

    private int reqPluginId;

    public final void setResponseType(RouterPluginManagerPlugin plugin) {
        this.plugin = plugin;
    }

    public final RouterPluginManagerPlugin getResponseType2() {
        return plugin;
    }

    @Override
    public final String toString() {
        // Reports reqPluginId plus the inherited success, responseType and errorMsg fields, but
        // not the stored plugin.
        return "RouterPluginManagerStatus [reqPluginId=" + reqPluginId + ", isSuccess=" + success + ", responseType=" + responseType + ", errorMsg=" + errorMsg + "]";
    }
}
