/*
 * Forwards a boolean result to the UI thread as MusicOperationNotifyRunnable, which calls
 * addSelectedToPlaylist on the activity only when the result is true.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.BooleanCallback;

/**
 * Listener for music/file operation results. Runs on UI thread.
 */
final class MusicOperationListener implements BooleanCallback {
    final LocalMusicListActivity activity;

    MusicOperationListener(LocalMusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.runOnUiThread(new MusicOperationNotifyRunnable(this, success));
    }
}
