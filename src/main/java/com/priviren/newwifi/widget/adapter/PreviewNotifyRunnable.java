package com.priviren.newwifi.widget.adapter;

/**
 * Refresh adapter.
 */
final class PreviewNotifyRunnable implements Runnable {
    /**
     * owner adapter
     */
    final PreviewGalleryAdapter owner;

    /**
     * Initialize PreviewNotify.
     * 
     * @param adapter
     *            Parent adapter
     */
    PreviewNotifyRunnable(PreviewGalleryAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void run() {
        // This only asks the adapter to redraw. The list itself was already changed by the caller.
        owner.notifyDataSetChanged();
    }
}
