package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

/**
 * Marks the controller prepared, resumes through MusicUtils.play() if playback is still wanted,
 * and broadcasts that opening finished.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {

	final PlaybackController controller;

	PreparedListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		controller.prepared = true;
		if (controller.owner.isPlaying()) {
			controller.owner.play();
		}
		controller.owner
				.broadcastAction("com.priviren.music.asyncopencomplete");
	}
}
