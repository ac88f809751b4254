/*
 * Sets a video thumbnail bitmap on its ImageView and then makes the optional badge view visible,
 * for use on the UI thread after the bitmap is ready.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * UI runnable that applies video thumbnail bitmap and badge visibility.
 */
final class VideoThumbnailApplyRunnable implements Runnable {
    final LocalVideoFolderActivity activity;
    private final ImageView badgeView;
    private final Bitmap bitmap;
    private final ImageView imageView;

    VideoThumbnailApplyRunnable(LocalVideoFolderActivity activity, ImageView imageView, Bitmap bitmap, ImageView badgeView) {
        this.activity = activity;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.badgeView = badgeView;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
        // A null badge is allowed and just skipped; 0 is View.VISIBLE.
        if (badgeView != null) {
            badgeView.setVisibility(0);
        }
    }
}
