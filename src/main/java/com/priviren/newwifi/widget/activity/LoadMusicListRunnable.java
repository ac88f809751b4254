package com.priviren.newwifi.widget.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.priviren.xcloud.data.FileItem;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.image.ServiceInspector;

/**
 * Loads music list for the given folder from ServiceInspector and updates UI.
 */
final class LoadMusicListRunnable implements Runnable {
    final LocalMusicListActivity activity;

    LoadMusicListRunnable(LocalMusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List musicList = ServiceInspector.getInstance().getMusicFiles(activity.parentPath);
        // songs is rebuilt only for a non-empty result; a null or empty result keeps the
        // previous items.
        if (musicList != null && !musicList.isEmpty()) {
            activity.songs = new ArrayList();
            Iterator iterator = musicList.iterator();
            while (iterator.hasNext()) {
                LocalFile file = (LocalFile) iterator.next();
                // One FileItem per song, in the order returned.
                FileItem item = new FileItem(file);
                activity.songs.add(item);
            }
        }
        // The raw list, not songs, goes to the UI runnable, and it is posted even when null or
        // empty.
        activity.runOnUiThread(new ShowMusicListRunnable(this, musicList));
    }
}
