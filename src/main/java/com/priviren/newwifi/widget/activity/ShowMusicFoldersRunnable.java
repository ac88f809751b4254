package com.priviren.newwifi.widget.activity;

import java.util.List;

/**
 * Runnable that updates the folder grid/empty view with the loaded folder list.
 */
final class ShowMusicFoldersRunnable implements Runnable {
    final LoadMusicFoldersThread task;
    private final List list;

    ShowMusicFoldersRunnable(LoadMusicFoldersThread task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        // A null or empty list leaves the adapter data unchanged and only shows the empty view.
        if (list != null && !list.isEmpty()) {
            task.activity.emptyLayout.setVisibility(8); // GONE
            task.activity.folderAdapter.setItems(list);
        } else {
            task.activity.emptyLayout.setVisibility(0); // VISIBLE
        }
    }
}
