package com.priviren.newwifi.widget.adapter;

/**
 * Clear adapter.
 */
final class GridClearRunnable implements Runnable {
    /**
     * owner adapter
     */
    final PhotoGridAdapter owner;

    /**
     * Initialize GridClear.
     * 
     * @param adapter
     *            Parent adapter
     */
    GridClearRunnable(PhotoGridAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void run() {
        // Sections and photos are emptied together so header counts cannot refer to missing
        // photos.
        owner.sections.clear();
        owner.photos.clear();
        owner.notifyDataSetChanged();
    }
}
