/*
 * Applies DirectoryListThread's result on the UI thread: gives the sorted list to fileAdapter with
 * a ResetSelectionCallback that selects the first row, plays the layout animation, starts
 * background loading, then shows either the empty layout or the list.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import java.io.File;
import java.util.List;

/**
 * Updates file list adapter, runs layout animation, and toggles empty/list visibility.
 */
final class ShowDirectoryListRunnable implements Runnable {
    final DirectoryListThread task;
    private final List list;
    private final File[] files;

    ShowDirectoryListRunnable(DirectoryListThread task, List list, File[] files) {
        this.task = task;
        this.list = list;
        this.files = files;
    }

    @Override
    public void run() {
        task.activity.fileAdapter.setItems(list, new ResetSelectionCallback(this));
        task.activity.fileList.startLayoutAnimation();
        LocalFileBrowseActivity.startBackgroundLoad(task.activity);
        // Emptiness is judged from the raw File array, not the built list; 0 is View.VISIBLE.
        if (files.length == 0) {
            task.activity.emptyLayout.setVisibility(0);
            task.activity.fileList.setVisibility(View.INVISIBLE);
        } else {
            task.activity.emptyLayout.setVisibility(View.INVISIBLE);
            task.activity.fileList.setVisibility(View.VISIBLE);
        }
    }
}
