/*
 * Publishes on the UI thread the month groups that AlbumLoadWorker built. An empty result shows
 * the bottom bar; otherwise the bar is hidden and the groups are sorted with sortItems before the
 * adapter receives them.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

final class SyncedAlbumLoadDoneTask implements Runnable {
    final AlbumLoadWorker task;

    SyncedAlbumLoadDoneTask(final AlbumLoadWorker arg2) {
        super();
        task = arg2;
    }

    public final void run() {
        if (task.activity.loadingView != null) {
            task.activity.refreshList();
        }

        // mediaItems can be empty here when records existed but every file was skipped as missing,
        // empty, hidden or a directory.
        if (task.activity.mediaItems.isEmpty()) {
            task.activity.bottomBar.setVisibility(View.VISIBLE);
            task.activity.adapter.setItems(task.activity.mediaItems);
        } else {
            task.activity.bottomBar.setVisibility(View.GONE);
            task.activity.sortItems(task.activity.mediaItems);
            task.activity.adapter.setItems(task.activity.mediaItems);
        }
    }
}
