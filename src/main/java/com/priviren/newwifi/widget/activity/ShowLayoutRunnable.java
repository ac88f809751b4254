/*
 * Makes one gallery page's loading layout visible and sets its progress bar to the given value.
 * Both are found by the item's name plus the position: "c.jpg" at 0 gives "c.jpg0" and
 * "c.jpg0layout". Unlike ShowBitmapRunnable, it always keys by name, whether or not the size is
 * known.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.priviren.xcloud.data.ThumbnailCache;

/**
 * Show layout, set load progress.
 */
final class ShowLayoutRunnable implements Runnable {

    final RemoteFilePreviewActivity activity;

    private final ThumbnailCache item;

    private final int position;

    private final int progress;

    /**
     * Construct a new ShowLayoutRunnable.
     * 
     * @param item
     *            ThumbnailCache instance
     */
    ShowLayoutRunnable(final RemoteFilePreviewActivity activity,
            final ThumbnailCache item, final int position,
            final int progress) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.progress = progress;
    }

    @Override
    public void run() {
        final ProgressBar bar = activity.findProgressBar(item.getName()
                + position);
        final LinearLayout layout = activity.findLoadingLayout(item.getName()
                + position + "layout");
        // Each lookup may miss. A missing layout or bar is skipped rather than treated as an
        // error.
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        if (bar != null) {
            bar.setProgress(progress);
        }
    }
}
