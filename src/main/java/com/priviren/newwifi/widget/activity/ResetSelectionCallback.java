package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * Callback that resets list selection to the first item after adapter update.
 */
final class ResetSelectionCallback implements DeviceEvent {
    final ShowDirectoryListRunnable task;

    ResetSelectionCallback(ShowDirectoryListRunnable task) {
        this.task = task;
    }

    @Override
    public void onEvent() {
        // Scrolls a freshly loaded directory back to its first row.
        task.task.activity.fileList.setSelection(0);
    }
}
