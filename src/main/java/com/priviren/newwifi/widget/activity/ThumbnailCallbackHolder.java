package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.image.BitmapCallback;

/**
 * Callback holder that sets the loaded bitmap on the album icon when available.
 */
final class ThumbnailCallbackHolder implements BitmapCallback {
    final AlbumThumbLoader holder;

    ThumbnailCallbackHolder(AlbumThumbLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Skips null and recycled bitmaps, because drawing a recycled bitmap fails.
        if (bitmap != null && !bitmap.isRecycled()) {
            ImageView imageView = holder.activity.iconTwo;
            imageView.setImageBitmap(bitmap);
        }
    }
}
