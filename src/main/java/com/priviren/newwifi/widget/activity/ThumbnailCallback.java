/*
 * Receives a loaded folder thumbnail and shows it in the list view that carries the given tag,
 * also storing it on the folder item. The bitmap is dropped if it is null, if the activity is no
 * longer running, or if no view in the list currently carries the tag.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.image.BitmapCallback;

final class ThumbnailCallback implements BitmapCallback {
    final SyncAlbumListActivity activity;
    private final String        tag;
    private final LocalMediaFolder   item;

    ThumbnailCallback(final SyncAlbumListActivity arg2, final String arg3, final LocalMediaFolder arg4) {
        super();
        activity = arg2;
        tag = arg3;
        item = arg4;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap arg3) {
        if (arg3 != null && this.activity.running) {
            ImageView imageview = (ImageView) this.activity.listView.findViewWithTag(this.tag);
            if (imageview != null) {
                imageview.setImageBitmap(arg3);
                // Unlike ThumbnailUiUpdate, the item keeps the bitmap only when a tagged view was
                // found.
                this.item.setBitmap(arg3);
            }
        }
    }
}
