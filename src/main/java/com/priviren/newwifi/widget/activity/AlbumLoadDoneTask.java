/*
 * Runs on the UI thread after SyncAlbumResumeWorker has rebuilt the activity's folder list, and
 * either gives that list to the adapter or reacts to it being empty. The flag it receives is the
 * value of LocalInspectService.isScanning() at the end of that worker, so it decides only what
 * happens when no folders were found.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class AlbumLoadDoneTask implements Runnable {
    private final boolean success;
    final SyncAlbumResumeWorker task;

    AlbumLoadDoneTask(final SyncAlbumResumeWorker arg2, final boolean arg3) {
        super();
        task = arg2;
        success = arg3;
    }

    public final void run() {
        // With the scan still running and no folders, a no-album toast is shown; with the scan
        // finished and no folders, the list view is hidden instead. Setting scrolling to true arms
        // SyncScrollListener to start one load thread on its next scroll callback.
        if (success) {
            if (task.activity.items != null && !task.activity.items.isEmpty()) {
                task.activity.adapter.setItems(task.activity.items);
                task.activity.scrolling = true;
            } else {
                ToastUtils.showResource(R.string.default_no_album, Toast.LENGTH_SHORT);
            }
        } else {
            if (task.activity.items != null && !task.activity.items.isEmpty()) {
                task.activity.adapter.setItems(task.activity.items);
                task.activity.scrolling = true;
            } else {
                task.activity.listView.setVisibility(View.GONE);
            }
        }
    }
}
