/*
 * Runnable that shows only the sync panel of AlbumSyncActivity and hides the detail, lock, hint
 * and scan views; all five are set, so the earlier state does not matter.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.newwifi.sync.AlbumSyncManager;
import com.priviren.newwifi.sync.SyncUploadManager;

final class ShowSyncCountStateRunnable implements Runnable {
    final AlbumSyncActivity activity;

    ShowSyncCountStateRunnable(AlbumSyncActivity albumSyncActivity) {
        this.activity = albumSyncActivity;
    }

    @Override
    public final void run() {
        this.activity.detailPanel.setVisibility(8);
        this.activity.syncPanel.setVisibility(0);
        // The tip is formatted from NewWifi_AlbumSync_Tip_Count with the album file count of the
        // current sync task, fetched anew on each run.
        this.activity.tipText.setText(this.activity.getString(R.string.NewWifi_AlbumSync_Tip_Count, new Object[]{Integer.valueOf(SyncUploadManager.getAlbumFileCount(AlbumSyncManager.getSyncTaskId()))}));
        this.activity.lockPanel.setVisibility(8);
        this.activity.hintText.setVisibility(8);
        this.activity.scanView.setVisibility(8);
    }
}
