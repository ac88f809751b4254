/*
 * Posted by StickyGridAdapter.notifyDataChangedAsync so the grid refresh runs through the
 * adapter's Handler.
 */
package com.priviren.newwifi.widget.adapter;

final class GridNotifyRunnable2 implements Runnable {
	final StickyGridAdapter owner;

	GridNotifyRunnable2(StickyGridAdapter adapter) {
		this.owner = adapter;
	}

	public final void run() {
		this.owner.notifyDataSetChanged();
	}
}
