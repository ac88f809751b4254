/*
 * Sets AlbumSyncActivity's name label and toggle button text from its syncEnabled flag, with one
 * pair of strings for enabled and another for disabled.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;

final class AlbumSyncTextUpdater implements Runnable {
    final AlbumSyncActivity activity;

    AlbumSyncTextUpdater(AlbumSyncActivity albumSyncActivity) {
        this.activity = albumSyncActivity;
    }

    @Override
    public final void run() {
        // The flag is read on each run, so both labels always match its value at that moment.
        if (this.activity.syncEnabled) {
            this.activity.nameText.setText(R.string.auto_download);
            this.activity.toggleButton.setText(R.string.stop_download);
        } else {
            this.activity.nameText.setText(R.string.not_auto_downloading);
            this.activity.toggleButton.setText(R.string.start_download);
        }
    }
}
