/*
 * Callback passed to loadSettings by XunLeiRemoteSetRefreshTask; when fired, it calls
 * refreshSettingsText on that task's activity.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class XunLeiRemoteSetReloadCallback implements DeviceEvent {
    final XunLeiRemoteSetRefreshTask task;

    XunLeiRemoteSetReloadCallback(XunLeiRemoteSetRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void onEvent() {
        task.activity.refreshSettingsText();
    }
}
