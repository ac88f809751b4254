/*
 * Tells an ImageGridAdapter to redraw; refresh posts it so the grid is notified on the UI thread.
 */
package com.priviren.newwifi.widget.adapter;

final class NotifyGridRunnable implements Runnable {
	final ImageGridAdapter adapter;
	
	NotifyGridRunnable(ImageGridAdapter listener) {
		adapter = listener;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
