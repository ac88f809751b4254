/*
 * UI-thread counterpart of BitmapLoadCallback for a ThumbnailCache item. It finds the page's
 * progress bar, loading layout and image view by tag, then shows the bitmap or a failure toast,
 * and runs the optional DeviceEvent last in both cases. Unlike that callback, it builds the key
 * from the item and fills the bar only on success.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Show the loaded bitmap and update the UI.
 */
final class ShowBitmapRunnable implements Runnable {

    final RemoteFilePreviewActivity activity;

    private final ThumbnailCache item;

    private final int position;

    private final Bitmap bitmap;

    private final DeviceEvent callback;

    /**
     * Construct a new ShowBitmapRunnable.
     */
    ShowBitmapRunnable(final RemoteFilePreviewActivity activity,
            final ThumbnailCache item, final int position,
            final Bitmap bitmap, final DeviceEvent callback) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        String path;
        // A size-known item is keyed by its name, any other item by its path. For example, name
        // "b.png" at position 2 gives tags "b.png2" and "b.png2layout".
        if (item.isSizeKnown()) {
            path = item.getName();
        } else {
            path = item.getPath();
        }
        final ProgressBar bar = activity.findProgressBar(path
                + position);
        final LinearLayout layout = activity.findLoadingLayout(path + position
                + "layout");
        if (bitmap != null && bar != null) {
            bar.setProgress(100);
        }
        // The image view tag is the key alone, without the position.
        final ImageViewTouchBase base = (ImageViewTouchBase) activity.gallery
                .findViewWithTag(path);
        if (base != null) {
            base.setVisibility(View.VISIBLE);
        }
        if (bitmap == null) {
            // The current activity is not checked here, so the toast shows whenever the bitmap is
            // null.
            ToastUtils.showResource(R.string.image_load_failed, Toast.LENGTH_SHORT);
            if (callback != null) {
                callback.onEvent();
            }
        } else {
            // The cache item gets the bitmap before the view shows it. The loading layout is
            // hidden only here, so after a failure it stays visible.
            item.setBitmap(bitmap);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            if (base != null) {
                base.showBitmap(bitmap);
            }
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
