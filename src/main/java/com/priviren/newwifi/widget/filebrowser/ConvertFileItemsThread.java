/*
 * Turns a list of remote entries into download tasks on a background thread. Each entry that is
 * not a directory becomes a DownloadTask with its size and absolute path. The fragment is told how
 * many were queued, and then the batch goes to TransferManager2.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.transfer.TransferManager2;

import java.util.ArrayList;
import java.util.List;

final class ConvertFileItemsThread extends Thread {
    final RemoteFileFragment owner;
    private final List items;

    ConvertFileItemsThread(RemoteFileFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        List selectedList = new ArrayList();
        for (Object obj : items) {
            // Every element must be a RemoteFile. Any other type makes this cast throw, which ends
            // the thread before anything is queued.
            RemoteFile file = (RemoteFile) obj;
            DownloadTask task = new DownloadTask();
            task.setSize(file.getSize());
            task.setPath(file.getAbsolutePath());
            if (!file.isDirectory()) {
                selectedList.add(task);
            }
        }
        RemoteFileFragment.startProgress(owner, selectedList.size());
        TransferManager2.addTasks(selectedList, owner.getActivity());
    }
}
