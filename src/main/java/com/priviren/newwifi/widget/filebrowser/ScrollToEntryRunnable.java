/*
 * Delayed UI task that scrolls the fragment's file list to the position saved in the file's
 * listviewFirstPosition; it reaches the fragment through its callback owner.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.data.RemoteFile;

final class ScrollToEntryRunnable implements Runnable {
    final ScrollToEntryCallback owner;
    
    private final RemoteFile file;

    ScrollToEntryRunnable(ScrollToEntryCallback owner, RemoteFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        owner.owner.fileListView.setSelection(file.listviewFirstPosition);
    }
}
