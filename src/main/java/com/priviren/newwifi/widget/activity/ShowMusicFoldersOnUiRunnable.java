package com.priviren.newwifi.widget.activity;

import java.util.List;

/**
 * Updates the folder grid with the loaded folder list on UI thread.
 */
final class ShowMusicFoldersOnUiRunnable implements Runnable {
    final LocalMusicFolderActivity activity;
    private final List list;

    ShowMusicFoldersOnUiRunnable(LocalMusicFolderActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // A null or empty list only shows the empty layout; the adapter keeps its previous data.
        if (list != null && !list.isEmpty()) {
            activity.emptyLayout.setVisibility(8); // GONE
            activity.folderAdapter.setItems(list);
        } else {
            activity.emptyLayout.setVisibility(0); // VISIBLE
        }
    }
}
