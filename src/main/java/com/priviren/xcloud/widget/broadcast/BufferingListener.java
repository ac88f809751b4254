package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

/**
 * Keeps how much of the playing track is buffered.
 */
final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final PlaybackController controller;

	BufferingListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		controller.bufferPercentValue = percent;
	}
}
