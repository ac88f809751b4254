/*
 * DeviceEvent that re-enables selectAllText; DirectoryListThread posts it from its finally block,
 * so it reaches the activity through the thread's activity field.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * Callback that enables the select-all text button.
 */
final class EnableRefreshButtonCallback implements DeviceEvent {
    final DirectoryListThread task;

    EnableRefreshButtonCallback(DirectoryListThread task) {
        this.task = task;
    }

    @Override
    public void onEvent() {
        task.activity.selectAllText.setEnabled(true);
    }
}
