/*
 * Background loader that lists one remote directory for MyFileMoveActivity, sorts the list and
 * installs it as the current folder. It gives the list to the adapter, then posts
 * LoadFinishRunnable to report failure and close the progress dialog. An empty absolute path is
 * listed through the default-file calls, and any other path directly. After cancel, a fetched list
 * no longer replaces the current folder, but the finish runnable still runs.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.d.response.FileCountResponse;
import com.priviren.xcloud.status.BrowseCategory;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

final class LoadDirectoryThread extends Thread {
    final MyFileMoveActivity activity;
    /**
     * Volatile because cancel is called from another thread while run reads this flag.
     */
    private volatile boolean running = true;
    RemoteFile dir;

    public LoadDirectoryThread(MyFileMoveActivity activity, RemoteFile dir) {
        this.activity = activity;
        this.dir = dir;
    }

    public final void cancel() {
        running = false;
    }

    @Override
    public final void run() {
        boolean success = true;
        // A dialog that is already showing is reused. Otherwise ShowProgressRunnable stores a new
        // one in createFolderDialog, which LoadFinishRunnable later dismisses.
        if (activity.createFolderDialog == null || !activity.createFolderDialog.isShowing()) {
            activity.runOnUiThread(new ShowProgressRunnable(this));
        }
        if ("".equals(dir.getAbsolutePath())) {
            List list = new ArrayList<>();
            try {
                FileCountResponse countResponse = CloudConnectionHelper.getDefaultFileListsCount(BrowseCategory.TYPE_ALL);
                if (countResponse.isSuccess()) {
                    int fileCount = countResponse.getFileCount();
                    // The fetched count minus one is passed on; a count of 10 passes 9.
                    list = CloudConnectionHelper.listDefaultFiles(dir, BrowseCategory.TYPE_ALL, fileCount - 1,
                            new ExcludeChildDirFilter(this));
                } else {
                    // A failed count leaves the list empty and success false, so the current
                    // folder and the adapter stay as they were.
                    success = false;
                }
            } catch (ConnectException e) {
                e.printStackTrace();
                success = false;
            }
            activity.sortFiles(list);
            if (running && success) {
                new ArrayList<>().addAll(list);
                activity.currentFolder = dir;
                activity.currentFolder.setChildList(list);
                activity.fileAdapter.setItems(list, new ScrollToTopCallback(this));
            }
        } else {
            List list = new ArrayList<>();
            try {
                list = CloudConnectionHelper.listDirectory(dir, new ExcludeDirFilter(this));
            } catch (ConnectException e) {
                e.printStackTrace();
                success = false;
            }
            activity.sortFiles(list);
            new ArrayList<>().addAll(list);
            if (running && success) {
                // A different path gets the previous folder as its parent; reloading the same path
                // keeps whatever parent dir already has.
                if (!dir.getAbsolutePath().equals(activity.currentFolder.getAbsolutePath())) {
                    dir.setParent(activity.currentFolder);
                }
                activity.currentFolder = dir;
                activity.currentFolder.setChildList(list);
                activity.fileAdapter.setItems(list, new ScrollToTopOnLoadCallback(this));
            }
        }
        activity.runOnUiThread(new LoadFinishRunnable(this, success));
    }
}
