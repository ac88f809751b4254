package com.priviren.newwifi.widget.adapter;

import android.widget.TextView;

import com.priviren.xcloud.widget.expand.CircleProgressBar;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;

/**
 * The holder of bitmap.
 */
final class PreviewViewHolder {
    /**
     * owner adapter
     */
    final PreviewGalleryAdapter owner;
    /**
     * loading progress bar
     */
    CircleProgressBar progressBar;
    /**
     * the image in view
     */
    ImageViewTouchBase image;
    /**
     * text label
     */
    TextView title;

    /**
     * Initialize PreviewViewHolder.
     * 
     * @param adapter
     *            Parent adapter
     */
    private PreviewViewHolder(PreviewGalleryAdapter adapter) {
        // View fields stay null until PreviewGalleryAdapter.getView fills them for a newly
        // inflated view. Recycled views reuse the same holder through the view tag.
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
    PreviewViewHolder(PreviewGalleryAdapter adapter, byte compat) {
        // The byte argument only selects this constructor and is ignored.
        this(adapter);
    }
}
