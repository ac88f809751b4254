/*
 * Background thread that resets MyFileMoveNewActivity to its root folder, lists that folder
 * through ExcludeSelectedFilter, and gives the sorted result to the adapter. The loading dialog is
 * dismissed in finally, so it closes on success, on an empty list and on a connection error.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.RemoteFile;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

final class LoadRootThread extends Thread {
    final MyFileMoveNewActivity activity;

    LoadRootThread(MyFileMoveNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // These fields change from this background thread before the listing, so currentFolder and
        // inSubfolder are reset even when the listing fails.
        activity.currentFolder = new RemoteFile();
        activity.inSubfolder = false;
        activity.currentFolder.setAbsolutePath("$DEFAULT$");
        activity.currentFolder.setDirectory(true);
        try {
            List list = CloudConnectionHelper.listDirectory(activity.currentFolder, new ExcludeSelectedFilter(this));
            // A null or empty result leaves the adapter's previous items in place.
            if (list != null && !list.isEmpty()) {
                List displayList = new ArrayList<>();
                activity.sortFiles(list);
                displayList.addAll(list);
                activity.currentFolder.setChildList(list);
                activity.fileAdapter.clearItems();
                activity.fileAdapter.setItems(displayList, new NoOpCallback(this));
            }
        } catch (ConnectException e) {
            e.printStackTrace();
            return;
        } finally {
            if (activity.loadingDialog3 != null && activity.loadingDialog3.isShowing()) {
                activity.loadingDialog3.dismiss();
            }
        }
    }
}
