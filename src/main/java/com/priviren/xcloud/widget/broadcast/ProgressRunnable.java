package com.priviren.xcloud.widget.broadcast;

/**
 * Tells the music screens that the play state changed.
 */
final class ProgressRunnable implements Runnable {
	final PlaybackController controller;

	ProgressRunnable(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.owner.broadcastAction("com.android.music.playstatechanged");
	}
}
