package com.priviren.newwifi.widget.activity;

final class ShowListStateRunnable implements Runnable {
    final AlbumSyncActivity activity;

    ShowListStateRunnable(AlbumSyncActivity albumSyncActivity) {
        this.activity = albumSyncActivity;
    }

    @Override
    public final void run() {
        // Only the list is VISIBLE (0); the other four panels are GONE (8), so exactly one state
        // shows.
        this.activity.listLayout.setVisibility(0);
        this.activity.syncCountLayout.setVisibility(8);
        this.activity.statusLayout.setVisibility(8);
        this.activity.emptyLayout.setVisibility(8);
        this.activity.headerLayout.setVisibility(8);
    }
}
