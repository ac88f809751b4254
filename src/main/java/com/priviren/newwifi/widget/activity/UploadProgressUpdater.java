/*
 * Holds one upload task together with the views that show it, and copies the task's current state
 * into those views when run. It sets the bar's progress, a finished-of-total size line and a
 * percent line.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.ProgressBar;
import android.widget.TextView;
import com.priviren.newwifi.R;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.image.FileUtils;

final class UploadProgressUpdater implements Runnable {
    final UploadManagerActivity activity;
    private final ProgressBar progressBar;
    private final UploadTask task;
    private final TextView titleView;
    private final TextView subtitleView;

    UploadProgressUpdater(UploadManagerActivity activity_,
            ProgressBar progressBar_, UploadTask task_, TextView titleView_,
            TextView subtitleView_) {
        activity = activity_;
        progressBar = progressBar_;
        task = task_;
        titleView = titleView_;
        subtitleView = subtitleView_;
    }

    @Override
    public final void run() {
        // Each view is optional: a null one is skipped and the others are still updated.
        if (progressBar != null) {
            // Task values are read when run executes, not when this runnable is created.
            progressBar.setProgress(task.getProgress());
        }

        if (titleView != null) {
            // Finished size is formatted with 2 as the second argument and total size with 1, and
            // the two fill the upload_progress_size string.
            titleView.setText(activity.getString(R.string.upload_progress_size,
                    FileUtils.formatSize(task.getFinishedSize(), 2), FileUtils
                            .formatSize(task.getTotalSize(), 1)));
        }

        if (subtitleView != null) {
            // getProgress is called again here to fill the upload_progress_percent string.
            subtitleView.setText(activity.getString(
                    R.string.upload_progress_percent, task.getProgress()));
        }
    }
}
