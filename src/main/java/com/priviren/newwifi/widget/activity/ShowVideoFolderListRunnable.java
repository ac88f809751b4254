/*
 * On the UI thread, hides the empty layout (8 is View.GONE), turns adapter image loading back on
 * and gives it the folder list, without checking whether that list is empty.
 */
package com.priviren.newwifi.widget.activity;

import java.util.List;

/**
 * UI runnable that updates the adapter with folder list.
 */
final class ShowVideoFolderListRunnable implements Runnable {
    final LocalVideoFolderActivity activity;
    private final List list;

    ShowVideoFolderListRunnable(LocalVideoFolderActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.emptyLayout.setVisibility(8);
        activity.adapter.setLoadImages(true);
        activity.adapter.setItems(list);
    }
}
