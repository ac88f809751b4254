/*
 * Callback created by XunLeiRemoteSetRefreshDoneTask and passed to hideStatus; when fired, it
 * re-enables the settings activity's edit button.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class XunLeiRemoteSetEnableCallback implements DeviceEvent {
    final XunLeiRemoteSetRefreshDoneTask doneTask;

    XunLeiRemoteSetEnableCallback(XunLeiRemoteSetRefreshDoneTask doneTask) {
        this.doneTask = doneTask;
    }

    @Override
    public final void onEvent() {
        doneTask.task.activity.editButton.setEnabled(true);
    }
}
