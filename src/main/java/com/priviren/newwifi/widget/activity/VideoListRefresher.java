/*
 * Runnable that tells the videos activity whether any adapter items are selected:
 * updateStatus(true) for one or more, false for none.
 */
package com.priviren.newwifi.widget.activity;

final class VideoListRefresher implements Runnable {

	final LocalVideosActivity activity;

	VideoListRefresher(LocalVideosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.adapter.getSelectedItems().size() > 0) {
			activity.updateStatus(true);
		} else {
			activity.updateStatus(false);
		}
	}

}
