/*
 * Background thread that reads the normal and the completed transfer tasks from TransferManager2
 * and joins them, normal tasks first. The file adapter gets a separate copy of that list, while
 * the callback keeps the combined list for sizing the footer.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.transfer.TransferManager2;

import java.util.ArrayList;
import java.util.List;

final class LoadFilesThread extends Thread {
    final RemoteFileFragment owner;
    
    LoadFilesThread(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    /**
     * Loads the normal and completed transfer tasks into the file list.
     * 
     */
    @Override
    public void run() {
        List transfers = TransferManager2.getNormalTaskList();
        List finished = TransferManager2.getCompletedTaskList();

        List combined = new ArrayList();
        combined.addAll(transfers);
        combined.addAll(finished);

        List adapterList = new ArrayList();
        adapterList.addAll(combined);

        owner.fileAdapter.replaceItems(adapterList, new LoadFilesCallback(this, combined));
    }
}
