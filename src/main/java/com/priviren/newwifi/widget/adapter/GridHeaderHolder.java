package com.priviren.newwifi.widget.adapter;

/**
 * Holder of section header.
 */
public final class GridHeaderHolder {
    /**
     * owner adapter
     */
    final PhotoGridAdapter owner;

    /**
     * Initialize GridHeaderHolder.
     * 
     * @param adapter
     *            Parent adapter
     */
    protected GridHeaderHolder(PhotoGridAdapter adapter) {
        // Holds no views. It only marks a header view as already inflated.
        owner = adapter;
    }
}
