/*
 * Runnable that puts AlbumSyncActivity in its hint state: visibility 0 is View.VISIBLE and 8 is
 * View.GONE, so hintText is the only one of the five views shown.
 */
package com.priviren.newwifi.widget.activity;

final class ShowEmptyStateRunnable implements Runnable {
    final AlbumSyncActivity activity;

    ShowEmptyStateRunnable(AlbumSyncActivity albumSyncActivity) {
        this.activity = albumSyncActivity;
    }

    @Override
    public final void run() {
        this.activity.detailPanel.setVisibility(8);
        this.activity.syncPanel.setVisibility(8);
        this.activity.lockPanel.setVisibility(8);
        this.activity.hintText.setVisibility(0);
        this.activity.scanView.setVisibility(8);
    }
}
