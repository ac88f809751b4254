/*
 * Worker thread that copies the activity's syncEnabled flag into appManager.setAutoUpload once it
 * is started.
 */
package com.priviren.newwifi.widget.activity;

final class AlbumSyncThread extends Thread {
    final AlbumSyncActivity activity;

    AlbumSyncThread(AlbumSyncActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        activity.appManager.setAutoUpload(activity.syncEnabled);
    }
}
