/*
 * DeviceEvent that disables the activity's selectAllText view when fired;
 * EnableRefreshButtonCallback is its counterpart.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * DeviceEvent that disables the select-all text button.
 */
final class DisableRefreshButtonCallback implements DeviceEvent {
    final LocalFileBrowseActivity activity;

    DisableRefreshButtonCallback(LocalFileBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent() {
        activity.selectAllText.setEnabled(false);
    }
}
