package com.priviren.newwifi.widget.activity;

/**
 * UI runnable that shows the video folder empty view.
 */
final class ShowVideoFolderGridRunnable implements Runnable {
    final LocalVideoFolderActivity activity;

    ShowVideoFolderGridRunnable(LocalVideoFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE; the adapter is left unchanged.
        activity.emptyLayout.setVisibility(0);
    }
}
