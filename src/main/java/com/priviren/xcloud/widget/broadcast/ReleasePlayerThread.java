package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

/**
 * Releases a player that is no longer used, off the caller's thread.
 */
final class ReleasePlayerThread extends Thread {
	final PlaybackController controller;
	private final MediaPlayer player;

	ReleasePlayerThread(PlaybackController controller, MediaPlayer player) {
		this.controller = controller;
		this.player = player;
	}

	@Override
	public final void run() {
		try {
			player.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
