/*
 * Turns a list of LocalFile entries into upload tasks on a background thread, hands them to
 * TransferManager in one batch, then posts RefreshAfterAddRunnable to the UI thread to clear the
 * selection. When the activity's app manager reports a connection to a device on an INTERNET
 * network, the cloud connection is refreshed before the batch is added.
 */
package com.priviren.newwifi.widget.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.NetworkType;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.transfer.TransferManager;

/**
 * Background thread that creates upload tasks for the given files,
 * adds them to the batch, and triggers UI refresh.
 */
final class AddFilesToPlaylistThread extends Thread {
    final LocalFileBrowseActivity activity;
    private final List files;

    AddFilesToPlaylistThread(LocalFileBrowseActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void run() {
        List taskList = new ArrayList();
        Iterator fileIterator = files.iterator();
        while (fileIterator.hasNext()) {
            LocalFile file = (LocalFile) fileIterator.next();
            // Each file becomes one task keyed by its absolute path; an element that is not a
            // LocalFile throws ClassCastException and ends the thread before any task is queued.
            UploadTask task = new UploadTask(file.getFile().getAbsolutePath(), (byte) 0);
            taskList.add(task);
        }
        if (activity.appManager.isConnected()) {
            NetworkType networkType = activity.appManager.getCurrentDevice().getNetworkType();
            if (networkType == NetworkType.INTERNET) {
                CloudConnectionHelper.refreshConnection();
                CloudConnectionHelper.isSupported();
            }
        }
        TransferManager.addTasksBatch(taskList, activity);
        activity.runOnUiThread(new RefreshAfterAddRunnable(this));
    }
}
