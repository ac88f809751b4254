/*
 * Writes the number of priority upload tasks into uploadCountText using the
 * str_formatter_upload_total_count format.
 */
package com.priviren.newwifi.widget.activity;

import java.util.List;

import com.priviren.newwifi.R;
import com.priviren.xcloud.transfer.TransferManager;

/**
 * Updates the upload count display in the UI.
 */
final class UpdateUploadCountRunnable implements Runnable {
    final LocalUploadActivity activity;

    UpdateUploadCountRunnable(LocalUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stays 0 when not connected or when getPriorityTasks returns null; three queued tasks
        // while connected display 3.
        int count = 0;
        if (activity.appManager.isConnected()) {
            List tasks = TransferManager.getPriorityTasks();
            if (tasks != null) {
                count = tasks.size();
            }
        }
        activity.uploadCountText.setText(activity.getString(R.string.str_formatter_upload_total_count, Integer.valueOf(count)));
    }
}
