package com.priviren.newwifi.widget.adapter;

/**
 * Refresh adapter.
 */
final class GridNotifyRunnable implements Runnable {
    /**
     * owner adapter
     */
    final PhotoGridAdapter owner;

    /**
     * Initialize GridNotify.
     * 
     * @param adapter
     *            Parent adapter
     */
    GridNotifyRunnable(PhotoGridAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void run() {
        // Redraw only, for check marks or modes that change without touching the lists.
        owner.notifyDataSetChanged();
    }
}
