package com.priviren.newwifi.widget.activity;

import java.util.List;

import com.priviren.xcloud.image.ServiceInspector;

/**
 * Loads video album folders from local storage on a background thread and updates UI.
 */
final class LoadVideoFoldersThread extends Thread {
    final LocalVideoFolderActivity activity;

    LoadVideoFoldersThread(LocalVideoFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads folders off the UI thread; a null or empty result is handled by the UI runnable.
        List folders = ServiceInspector.getInstance().getVideoFolders();
        activity.runOnUiThread(new ShowVideoFoldersRunnable(this, folders));
    }
}
