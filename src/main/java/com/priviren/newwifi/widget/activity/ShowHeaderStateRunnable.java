package com.priviren.newwifi.widget.activity;

final class ShowHeaderStateRunnable implements Runnable {
    final AlbumSyncActivity activity;

    ShowHeaderStateRunnable(AlbumSyncActivity albumSyncActivity) {
        this.activity = albumSyncActivity;
    }

    @Override
    public final void run() {
        // Hides every panel but the header; all state runnables must switch the same five panels.
        this.activity.listLayout.setVisibility(8);
        this.activity.syncCountLayout.setVisibility(8);
        this.activity.statusLayout.setVisibility(8);
        this.activity.emptyLayout.setVisibility(8);
        this.activity.headerLayout.setVisibility(0);
    }
}
