/*
 * Fetches the music folder list from the ServiceInspector singleton on a background thread and
 * posts it, even when null or empty, to ShowMusicFoldersRunnable, which picks the list or the
 * empty view.
 */
package com.priviren.newwifi.widget.activity;

import java.util.List;

import com.priviren.xcloud.image.ServiceInspector;

/**
 * Loads music folder list from ServiceInspector and updates UI.
 */
final class LoadMusicFoldersThread extends Thread {
    final LocalMusicFolderActivity activity;

    LoadMusicFoldersThread(LocalMusicFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List folders = ServiceInspector.getInstance().getMusicFolders();
        activity.runOnUiThread(new ShowMusicFoldersRunnable(this, folders));
    }
}
