package com.priviren.newwifi.widget.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * View holder of grid items.
 */
public final class GridItemHolder {
    /**
     * checkBox in selection mode
     */
    public CheckBox checkBox;
    /**
     * container
     */
    public LinearLayout container;
    /**
     * thumbnail ImageView
     */
    public ImageView thumbnail;
    /**
     * owner adapter
     */
    final PhotoGridAdapter owner;

    /**
     * Initialize GridItemHolder.
     * 
     * @param adapter
     *            Parent adapter
     */
    protected GridItemHolder(PhotoGridAdapter adapter) {
        // Fields are filled by PhotoGridAdapter.getView when a cell is inflated. They are reused
        // through the view tag while the cell is recycled.
        owner = adapter;
    }
}
