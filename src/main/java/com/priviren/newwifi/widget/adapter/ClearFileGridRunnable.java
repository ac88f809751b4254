/*
 * Run through ThreadUtils.runOnUiThread by FileGridAdapter.clearItems; it empties the adapter's
 * list, then notifies the grid so it redraws empty.
 */
package com.priviren.newwifi.widget.adapter;

final class ClearFileGridRunnable implements Runnable {
    final FileGridAdapter adapter;

    ClearFileGridRunnable(FileGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }
}
