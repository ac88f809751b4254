/*
 * Empties a DeviceAdapter's item list, then tells the adapter its data changed so the rows redraw
 * empty.
 */
package com.priviren.newwifi.widget.adapter;

final class ClearAdapterRunnable implements Runnable {
	final DeviceAdapter adapter;

	ClearAdapterRunnable(DeviceAdapter listener) {
		adapter = listener;
	}

	@Override
	public void run() {
		adapter.items.clear();
		adapter.notifyDataSetChanged();
	}
}
