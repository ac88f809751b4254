/*
 * Lists a folder's children on a background thread, filtered by the activity, sorts them, records
 * the folder as currentDir and posts ShowDirectoryListRunnable to the UI thread. A thrown
 * exception posts ShowEmptyDirToastRunnable instead. The finally block posts
 * EnableRefreshButtonCallback whenever loadingView exists, early returns included. cancel() clears
 * running, so a stale load posts neither the list nor the toast.
 */
package com.priviren.newwifi.widget.activity;

import java.io.File;
import java.util.List;

import com.priviren.xcloud.data.LocalFile;

/**
 * Thread that loads file list from a directory, updates the adapter UI, and
 * fires callbacks (e.g. show/hide loading indicator).
 */
final class DirectoryListThread extends Thread {
    final LocalFileBrowseActivity activity;
    /**
     * Volatile so a cancel() made on another thread is seen by run().
     */
    private volatile boolean running;
    LocalFile folder;

    public DirectoryListThread(LocalFileBrowseActivity activity, LocalFile folder) {
        this.activity = activity;
        this.running = true;
        this.folder = folder;
    }

    public void cancel() {
        running = false;
    }

    @Override
    public void run() {
        try {
            if (folder == null) {
                return;
            }
            folder.position = 0;
            File[] files = folder.getFile().listFiles(activity);
            // listFiles returns null when the path is not a readable directory; nothing is shown
            // then.
            if (files == null) {
                return;
            }
            if (!running) {
                return;
            }
            List fileList = LocalFile.fromFiles(files, folder);
            activity.sortFiles(fileList);
            activity.currentDir = folder;
            activity.runOnUiThread(new ShowDirectoryListRunnable(this, fileList, files));
        } catch (Exception e) {
            e.printStackTrace();
            if (running) {
                activity.runOnUiThread(new ShowEmptyDirToastRunnable(this));
            }
            return;
        } finally {
            if (activity.loadingView != null) {
                LocalFileBrowseActivity.postFileEvent(activity, new EnableRefreshButtonCallback(this));
            }
        }
    }
}
