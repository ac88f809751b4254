/*
 * Applies a loaded bitmap to whichever fileList view carries the requested tag.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.priviren.xcloud.image.BitmapCallback;

/**
 * Callback when thumbnail bitmap is loaded. Sets bitmap on ImageView found by tag.
 */
final class ThumbnailLoadCallback implements BitmapCallback {
    final LocalFileBrowseActivity activity;
    private final String tag;

    ThumbnailLoadCallback(LocalFileBrowseActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            ListView listView = activity.fileList;
            // The view is found by tag when the bitmap arrives; if no view in the list carries it,
            // findViewWithTag returns null and the bitmap is dropped.
            ImageView imageView = (ImageView) listView.findViewWithTag(this.tag);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
