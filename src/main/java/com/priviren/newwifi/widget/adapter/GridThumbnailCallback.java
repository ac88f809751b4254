package com.priviren.newwifi.widget.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priviren.xcloud.callback.IconCallback;

/**
 * Puts a loaded thumbnail into the grid view tagged with its path.
 */
final class GridThumbnailCallback implements IconCallback {
    /**
     * owner adapter
     */
    final PhotoGridAdapter owner;
    /**
     * file path
     */
    private final String path;

    /**
     * Initialize GridThumbnail.
     * 
     * @param adapter
     *            Parent adapter
     * @param str
     *            file path
     */
    GridThumbnailCallback(PhotoGridAdapter adapter, String str) {
        owner = adapter;
        path = str;
    }

    @Override
    public final void onIconLoaded(Drawable drawable) {
        // A null drawable is ignored, leaving the default picture in place.
        if (drawable != null) {
            // The cell is looked up by its path tag at delivery time. If it has scrolled off or
            // been rebound to another path, nothing is updated.
            ImageView photoView = (ImageView) owner.gridView
                    .findViewWithTag(path);
            if (photoView != null) {
                photoView.setImageDrawable(drawable);
            }
        }
    }
}
