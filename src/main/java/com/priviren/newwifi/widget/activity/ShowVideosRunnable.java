/*
 * Gives LoadVideosThread's flattened video list to the adapter with image loading enabled; that
 * list is never null, and an empty one leaves the adapter unchanged.
 */
package com.priviren.newwifi.widget.activity;

import java.util.List;

/**
 * UI runnable that updates the adapter with loaded video list.
 */
final class ShowVideosRunnable implements Runnable {
    final LoadVideosThread task;
    private final List list;

    ShowVideosRunnable(LoadVideosThread task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        if (!list.isEmpty()) {
            task.activity.adapter.setLoadImages(true);
            task.activity.adapter.setItems(list);
        }
    }
}
