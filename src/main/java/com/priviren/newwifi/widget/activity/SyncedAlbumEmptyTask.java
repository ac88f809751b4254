/*
 * Shows SyncedAlbumActivity's empty state on the UI thread when no synced records were found. It
 * refreshes the list if the loading view exists, shows the bottom bar, and gives the adapter a new
 * empty list, leaving mediaItems untouched.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.xcloud.data.LocalMonthMedia;

import java.util.ArrayList;

final class SyncedAlbumEmptyTask implements Runnable {
    final AlbumLoadWorker task;

    SyncedAlbumEmptyTask(final AlbumLoadWorker arg2) {
        super();
        task = arg2;
    }

    public final void run() {
        if (task.activity.loadingView != null) {
            task.activity.refreshList();
        }
        task.activity.bottomBar.setVisibility(View.VISIBLE);
        task.activity.adapter.setItems(new ArrayList<LocalMonthMedia>());
    }
}
