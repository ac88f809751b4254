package com.priviren.newwifi.widget.activity;

import android.view.View;

/**
 * Takes the sync preview off the screen and clears the shown flag, so the next synced photo
 * starts the preview again.
 */
final class HidePreviewTask implements Runnable {
    final AlbumSyncActivity activity;

    HidePreviewTask(AlbumSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.resultShown = false;
        activity.previewView.clearAnimation();
        activity.previewView.setVisibility(View.INVISIBLE);
    }
}
