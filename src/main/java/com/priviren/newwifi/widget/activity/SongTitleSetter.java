/*
 * Runnable that writes the song's file name into MusicPlayActivity's title view; because it
 * touches a view, it is meant to run on the UI thread.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.FileItem;

final class SongTitleSetter implements Runnable {
    final MusicPlayActivity activity;
    private final FileItem songInfo;

    SongTitleSetter(MusicPlayActivity a, FileItem s) {
        activity = a;
        songInfo = s;
    }

    @Override
    public final void run() {
        activity.title.setText(songInfo.getFileName());
    }
}
