/*
 * Applies a folder thumbnail on the UI thread by storing the bitmap on the item and showing it in
 * the list view with the given tag. Nothing happens if the bitmap is null or recycled, or if the
 * activity is no longer running.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.data.LocalMediaFolder;

final class ThumbnailUiUpdate implements Runnable {
    final SyncAlbumListActivity activity;
    private final Bitmap        bitmap;
    private final LocalMediaFolder   item;
    private final String        tag;

    ThumbnailUiUpdate(final SyncAlbumListActivity arg2, final Bitmap arg3, final LocalMediaFolder arg4, final String arg5) {
        super();
        activity = arg2;
        bitmap = arg3;
        item = arg4;
        tag = arg5;
    }

    public final void run() {
        if (bitmap != null && !bitmap.isRecycled() && this.activity.running) {
            // The item gets the bitmap even when no view carries the tag; ThumbnailCallback stores
            // it only when a view is found.
            item.setBitmap(bitmap);
            ImageView imageview = (ImageView) this.activity.listView.findViewWithTag(this.tag);
            if (imageview != null) {
                imageview.setImageBitmap(bitmap);
            }
        }
    }
}
