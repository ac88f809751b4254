/*
 * Refreshes an AlbumSyncActivity's status from the transfer manager's list of ordinary tasks, then
 * redraws the activity. It is built with that activity and one upload task.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.transfer.TransferManager;

import java.util.List;

final class AlbumLoadRunnable implements Runnable {
    final AlbumSyncActivity activity;
    private final UploadTask album;

    AlbumLoadRunnable(AlbumSyncActivity activity, UploadTask album) {
        this.activity = activity;
        this.album = album;
    }

    @Override
    public final void run() {
        List tasks = TransferManager.getOrdinaryTasks();
        // A null or empty task list takes the else branch, which never reads the upload task's
        // thumbnail path; refreshView runs on both branches.
        if (tasks != null && !tasks.isEmpty()) {
            activity.thumbnailPath = album.getThumbnailPath();
            activity.updateStatus(TransferManager.hasPendingOrdinary(), false, true);
        } else {
            activity.updateStatus(false, true, false);
        }
        activity.refreshView();
    }
}
