/*
 * A Runnable that only calls notifyDataSetChanged, so rows redraw from the current checked state
 * of each item.
 */
package com.priviren.newwifi.widget.adapter;

final class FileRefreshTask implements Runnable {

	final FileAdapter adapter;

	FileRefreshTask(FileAdapter fileadapter) {
		this.adapter = fileadapter;
	}

	public void run() {
		adapter.notifyDataSetChanged();
	}
}
