/*
 * Finishes a bitmap load for one gallery page. It looks up that page's progress bar, loading
 * layout and image view by tags built from the path and position, then either shows the bitmap or
 * reports the failure. In both cases the optional DeviceEvent runs last, so the caller learns that
 * loading ended whether or not it succeeded.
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
import com.priviren.xcloud.image.BitmapCallback;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * A callback for loading bitmap.
 */
final class BitmapLoadCallback implements BitmapCallback {

    final RemoteFilePreviewActivity activity;

    private final String path;

    private final int position;

    private final DeviceEvent callback;

    private final ThumbnailCache item;

    /**
     * Construct a new BitmapLoadCallback.
     * 
     * @param path
     *            picture path
     * @param position
     *            position of picture in gallery
     * @param callback
     *            loading bitmap end callback
     */
    BitmapLoadCallback(RemoteFilePreviewActivity activity, final String path,
            final int position, final DeviceEvent callback,
            final ThumbnailCache item) {
        this.activity = activity;
        this.path = path;
        this.position = position;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Tags join path and position: path "a.jpg" at position 3 gives "a.jpg3" for the bar and
        // "a.jpg3layout" for the layout.
        final ProgressBar bar = activity.findProgressBar(path + position);
        final LinearLayout layout = activity.findLoadingLayout(path + position
                + "layout");
        if (bar != null) {
            // The bar is filled to 100 even when the bitmap turns out to be null.
            bar.setProgress(100);
        }
        // The image view is tagged with the bare path, without the position.
        final ImageViewTouchBase base = (ImageViewTouchBase) activity.gallery
                .findViewWithTag(path);
        if (base != null) {
            base.setVisibility(View.VISIBLE);
        }
        if (bitmap == null) {
            // The failure toast shows only while the app manager reports a
            // RemoteFilePreviewActivity as the current activity.
            if (activity.appManager
                    .getActivity() instanceof RemoteFilePreviewActivity) {
                ToastUtils.showResource(R.string.image_load_failed,
                        Toast.LENGTH_SHORT);
            }
            if (callback != null) {
                callback.onEvent();
            }
        } else {
            // The cache item keeps the bitmap before the view draws it. The loading layout is
            // hidden only on success.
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
