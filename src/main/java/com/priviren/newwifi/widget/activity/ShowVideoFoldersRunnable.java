package com.priviren.newwifi.widget.activity;

import java.util.List;

/**
 * Updates adapter with loaded video folders on UI thread or shows empty view.
 */
final class ShowVideoFoldersRunnable implements Runnable {
    final LoadVideoFoldersThread task;
    private final List list;

    ShowVideoFoldersRunnable(LoadVideoFoldersThread task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        if (list != null && !list.isEmpty()) {
            task.activity.emptyLayout.setVisibility(8); // GONE
            // Loading is switched on before the data is set. A null or empty list only shows the
            // empty view.
            task.activity.adapter.setLoadImages(true);
            task.activity.adapter.setItems(list);
        } else {
            task.activity.emptyLayout.setVisibility(0); // VISIBLE
        }
    }
}
