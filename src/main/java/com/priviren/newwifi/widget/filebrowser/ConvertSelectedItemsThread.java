/*
 * Works like the file-item converter but accepts mixed lists. Only RemoteFile elements are read
 * and other objects are skipped. Of those, only files, not directories, become DownloadTasks
 * carrying their size and absolute path; the batch is then handed to TransferManager2 along with
 * the fragment's activity.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.transfer.TransferManager2;

import java.util.ArrayList;
import java.util.List;

final class ConvertSelectedItemsThread extends Thread {
    final RemoteFileFragment owner;
    private final List items;

    ConvertSelectedItemsThread(RemoteFileFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        List selectedList = new ArrayList();
        for (Object obj : items) {
            if (obj instanceof RemoteFile) {
                RemoteFile file = (RemoteFile) obj;
                DownloadTask task = new DownloadTask();
                task.setSize(file.getSize());
                task.setPath(file.getAbsolutePath());
                if (!file.isDirectory()) {
                    selectedList.add(task);
                }
            }
        }
        // The count covers files only. For example, three entries holding two files and one folder
        // report 2. An empty result still calls both methods, with 0 and an empty list.
        RemoteFileFragment.startProgress(owner, selectedList.size());
        TransferManager2.addTasks(selectedList, owner.getActivity());
    }
}
