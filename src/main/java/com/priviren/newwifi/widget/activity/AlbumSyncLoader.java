/*
 * Runnable that reads the transfer manager's ordinary task list and passes the resulting status
 * flags to AlbumSyncActivity, then asks it to redraw. The album's path is stored as the thumbnail
 * path only when at least one task exists.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.transfer.TransferManager;
import com.priviren.xcloud.data.UploadTask;

import java.util.List;

final class AlbumSyncLoader implements Runnable {
    final AlbumSyncActivity activity;
    private final UploadTask albumInfo;

    AlbumSyncLoader(AlbumSyncActivity a, UploadTask album) {
        activity = a;
        albumInfo = album;
    }

    @Override
    public final void run() {
        List ordinaryTasks = TransferManager.getOrdinaryTasks();
        // A null list is handled the same way as an empty one.
        if (ordinaryTasks == null || ordinaryTasks.isEmpty()) {
            activity.updateStatus(false, true, false);
        } else {
            activity.thumbnailPath = albumInfo.getPath();
            activity.updateStatus(TransferManager.hasPendingOrdinary(), false, true);
        }
        activity.refreshView();
    }
}
