/*
 * Sets the given bitmap on the given ImageView when run; it makes no null or recycled check, so
 * the caller decides what is applied.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Runnable to set thumbnail bitmap on ImageView on main thread.
 */
final class ThumbnailApplyRunnable implements Runnable {
    final LocalFileBrowseActivity activity;
    private final Bitmap bitmap;
    private final ImageView imageView;

    ThumbnailApplyRunnable(LocalFileBrowseActivity activity, ImageView imageView, Bitmap bitmap) {
        this.activity = activity;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
    }
}
