/*
 * Callback that turns off the settings activity's edit button when its event fires.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class XunLeiRemoteSetDisableCallback implements DeviceEvent {
    final XunLeiRemoteSetActivity activity;

    XunLeiRemoteSetDisableCallback(XunLeiRemoteSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {
        activity.editButton.setEnabled(false);
    }
}
