package com.priviren.xcloud.widget.broadcast;

/**
 * Skips to the next track when run. ErrorListener posts it with a two-second delay.
 */
final class NextTrackRunnable implements Runnable {
	final PlaybackController controller;

	NextTrackRunnable(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.owner.next();
	}
}
