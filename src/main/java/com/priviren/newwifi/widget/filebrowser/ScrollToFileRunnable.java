/*
 * Runs after the 20 ms delay posted by ScrollToFileCallback and jumps the file list to the file's
 * stored listviewFirstPosition, reaching the fragment through owner.owner.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.data.RemoteFile;

final class ScrollToFileRunnable implements Runnable {
    final ScrollToFileCallback owner;
    
    private final RemoteFile file;

    ScrollToFileRunnable(ScrollToFileCallback owner, RemoteFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        owner.owner.fileListView.setSelection(file.listviewFirstPosition);
    }
}
