package com.priviren.xcloud.widget.broadcast;

/**
 * Runs just after the preloaded track started muted: pauses it at its start, so it waits,
 * buffered, until it is played.
 */
final class TrackStartRunnable implements Runnable {
	final TrackPlayer player;

	TrackStartRunnable(TrackPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		try {
			if (player.isPlaying()) {
				player.pause();
			}
			player.seekTo(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
