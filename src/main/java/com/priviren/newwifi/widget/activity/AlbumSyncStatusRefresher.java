/*
 * Redraws AlbumSyncActivity's sync status area from its onWifi, busy and syncEnabled flags. Each
 * path first sets the two status icons, then calls at most one of the activity's show methods,
 * checking conditions in a fixed order. Each path that consults SyncScanManager stores the result
 * in the activity's syncBlocked field before using it.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.newwifi.sync.AlbumSyncManager;
import com.priviren.newwifi.sync.SyncScanManager;
import com.priviren.newwifi.sync.SyncUploadManager;
import com.priviren.newwifi.sync.SyncUtil;
import com.priviren.xcloud.transfer.TransferManager;

final class AlbumSyncStatusRefresher implements Runnable {
    final AlbumSyncActivity activity;

    AlbumSyncStatusRefresher(AlbumSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // There are two paths: one when sync is enabled on the activity, and one that checks the
        // stored sync setting for the current user.
        if (activity.syncEnabled) {
            if (!activity.onWifi) {
                activity.leftIcon.setImageResource(R.drawable.photo_bc_wifi_icon_off);
            } else {
                activity.leftIcon.setImageResource(R.drawable.photo_bc_wifi_icon_on);
            }
            if (!activity.busy) {
                activity.rightIcon.setImageResource(R.drawable.photo_bc_busy_icon_off);
            } else {
                activity.rightIcon.setImageResource(R.drawable.photo_bc_busy_icon_on);
            }
            // Idle wins unless both flags are true. For example, onWifi true and busy false shows
            // idle without consulting the sync task at all.
            if (!activity.onWifi || !activity.busy) {
                activity.showSyncIdle();
                return;
            }
            // The result is written to the activity as well as used here, so other code reading
            // syncBlocked sees this latest check.
            activity.syncBlocked = SyncScanManager.isSynced(AlbumSyncManager.getSyncTaskId());
            if (activity.syncBlocked) {
                activity.showSyncStopped();
                return;
            }
            // Pending ordinary transfers mean sync is still in progress; updateStatus is called
            // before showSyncRunning.
            if (TransferManager.hasPendingOrdinary()) {
                activity.updateStatus(true, false, false);
                activity.showSyncRunning();
                return;
            }
            // With no pending transfers and a file count of zero or less, sync is shown as done. A
            // positive count calls no show method and leaves the display as it was.
            if (SyncUploadManager.getAlbumFileCount(AlbumSyncManager.getSyncTaskId()) <= 0) {
                activity.showSyncDone();
            }
            return;
        }
        // Sync is not enabled on the activity. The icons are set the same way, but neither flag
        // causes an early return here.
        if (!activity.onWifi) {
            activity.leftIcon.setImageResource(R.drawable.photo_bc_wifi_icon_off);
        } else {
            activity.leftIcon.setImageResource(R.drawable.photo_bc_wifi_icon_on);
        }
        if (activity.busy) {
            activity.rightIcon.setImageResource(R.drawable.photo_bc_busy_icon_on);
        } else {
            activity.rightIcon.setImageResource(R.drawable.photo_bc_busy_icon_off);
        }
        // The setting is read per user name, as AlbumSyncActivity writes it.
        if (!SyncUtil.isSyncTurnedOn(activity.getApplicationContext(), activity.appManager.getUser() == null ? "" : activity.appManager.getUser().getUserName())) {
            activity.showScanStarted();
            return;
        }
        // With the setting on, a blocked task shows stopped; otherwise the task's file count is
        // passed to showScanProgress.
        activity.syncBlocked = SyncScanManager.isSynced(AlbumSyncManager.getSyncTaskId());
        if (activity.syncBlocked) {
            activity.showSyncStopped();
        } else {
            activity.showScanProgress(SyncUploadManager.getAlbumFileCount(AlbumSyncManager.getSyncTaskId()));
        }
    }
}
