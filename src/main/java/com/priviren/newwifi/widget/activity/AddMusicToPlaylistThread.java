/*
 * Builds upload tasks from a list of LocalFile songs on a background thread and adds them to
 * TransferManager in one batch, using the stored Context. A null or empty list ends the thread
 * with nothing queued. For a connected device on an INTERNET network, the cloud connection is
 * refreshed first. Afterwards the list passed in is cleared, so the caller's list object is left
 * empty.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.NetworkType;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.transfer.TransferManager;

/**
 * Background thread that builds upload tasks from selected songs and adds them
 * to the transfer manager.
 */
final class AddMusicToPlaylistThread extends Thread {
    final LocalMusicListActivity activity;
    private List songs;
    private Context context;

    private AddMusicToPlaylistThread(LocalMusicListActivity activity, List songs, Context context) {
        this.activity = activity;
        this.songs = songs;
        this.context = context;
    }

    /**
     * The byte argument is never read; this constructor only forwards to the private one.
     */
    AddMusicToPlaylistThread(LocalMusicListActivity activity, List songs, Context context, byte unused) {
        this(activity, songs, context);
    }

    @Override
    public void run() {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        List taskList = new ArrayList();
        Iterator iterator = songs.iterator();
        while (iterator.hasNext()) {
            LocalFile file = (LocalFile) iterator.next();
            // Null entries are skipped rather than failing the whole batch.
            if (file != null) {
                String path = file.getFile().getAbsolutePath();
                UploadTask task = new UploadTask(path, (byte) 0);
                taskList.add(task);
            }
        }
        if (activity.appManager.isConnected()) {
            NetworkType networkType = activity.appManager.getCurrentDevice().getNetworkType();
            if (networkType == NetworkType.INTERNET) {
                CloudConnectionHelper.refreshConnection();
                CloudConnectionHelper.isSupported();
            }
        }
        TransferManager.addTasksBatch(taskList, this.context);
        songs.clear();
        taskList.clear();
    }
}
