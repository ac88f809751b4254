/*
 * Completes a preview download for the activity's pending item. It stores the downloaded path on
 * the item, fills that page's progress bar, opens the download with a PreviewDoneCallback, and
 * then clears the pending state.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.ProgressBar;

/**
 * The task for download preview picture.
 */
final class PreviewDownloadTask implements Runnable {

    /**
     * Owner of this task.
     */
    final PreviewSession owner;

    private final String path;

    /**
     * Construct a new PreviewDownloadTask.
     * 
     * @param path
     *            picture path
     */
    PreviewDownloadTask(final PreviewSession session, final String path) {
        super();
        this.owner = session;
        this.path = path;
    }

    @Override
    public void run() {
        owner.activity.pendingItem.setPath(path);
        // The bar is found by item name plus pending position, the same tag scheme
        // ShowLayoutRunnable uses, e.g. "x.jpg" at 4 gives "x.jpg4".
        final ProgressBar bar = owner.activity
                .findProgressBar(owner.activity.pendingItem.getName()
                        + owner.activity.pendingPosition);
        if (bar != null) {
            bar.setProgress(100);
        }
        RemoteFilePreviewActivity.openDownloaded(owner.activity, owner.activity.pendingItem,
                owner.activity.pendingPosition, new PreviewDoneCallback(this));
        // Cleared only after openDownloaded has received the item and position, since both are
        // read from the pending fields.
        RemoteFilePreviewActivity.clearPending(owner.activity);
    }
}
