package com.priviren.newwifi.widget.activity;

final class ShowEmptyStateRunnable implements Runnable {
    final AlbumSyncActivity activity;

    ShowEmptyStateRunnable(AlbumSyncActivity albumSyncActivity) {
        this.activity = albumSyncActivity;
    }

    @Override
    public final void run() {
        // Empty state: every panel is GONE (8) except emptyLayout, which is VISIBLE (0).
        this.activity.listLayout.setVisibility(8);
        this.activity.syncCountLayout.setVisibility(8);
        this.activity.statusLayout.setVisibility(8);
        this.activity.emptyLayout.setVisibility(0);
        this.activity.headerLayout.setVisibility(8);
    }
}
