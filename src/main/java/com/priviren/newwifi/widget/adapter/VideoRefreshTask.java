/*
 * A Runnable that only calls notifyDataSetChanged, so cells redraw from each item's current
 * checked state.
 */
package com.priviren.newwifi.widget.adapter;

final class VideoRefreshTask implements Runnable {

	final VideoGridAdapter adapter;

	VideoRefreshTask(VideoGridAdapter videogridadapter) {
		this.adapter = videogridadapter;
	}

	public void run() {
		adapter.notifyDataSetChanged();
	}
}
