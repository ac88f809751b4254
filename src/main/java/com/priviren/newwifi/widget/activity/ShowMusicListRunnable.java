package com.priviren.newwifi.widget.activity;

import java.util.List;

/**
 * Runnable that passes the loaded music list to the adapter.
 */
final class ShowMusicListRunnable implements Runnable {
    final LoadMusicListRunnable task;
    private final List list;

    ShowMusicListRunnable(LoadMusicListRunnable task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        // A null or empty result leaves the adapter as it is, and no empty view is shown here.
        if (list != null && !list.isEmpty()) {
            task.activity.musicAdapter.setItems(list);
        }
    }
}
