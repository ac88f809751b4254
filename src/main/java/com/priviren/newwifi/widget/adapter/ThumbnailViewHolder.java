package com.priviren.newwifi.widget.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.priviren.xcloud.widget.expand.ImageViewTouchBase;

/**
 * The holder of bitmap.
 */
final class ThumbnailViewHolder {
    /**
     * Owner thumbnail adapter
     */
    final ThumbnailGalleryAdapter owner;
    /**
     * loading progress bar
     */
    ProgressBar progressBar;
    /**
     * image View
     */
    ImageViewTouchBase image;
    /**
     * container Layout
     */
    LinearLayout container;

    private ThumbnailViewHolder(ThumbnailGalleryAdapter adapter) {
        owner = adapter;
    }

    /**
     * Package-level constructor.
     * 
     * @param adapter
     *            Parent adapter
     * @param compat
     *            unused
     */
    ThumbnailViewHolder(ThumbnailGalleryAdapter adapter, byte compat) {
        // The byte argument only picks this constructor and is ignored. The view fields are filled
        // later by ThumbnailGalleryAdapter.getView.
        this(adapter);
    }
}
