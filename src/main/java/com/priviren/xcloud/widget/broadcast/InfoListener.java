package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

/**
 * When a streamed track has to wait for data, tells the music screens that the play state
 * changed, at the start and at the end of the wait. Leaves the info unhandled.
 */
final class InfoListener implements MediaPlayer.OnInfoListener {
	final PlaybackController controller;

	InfoListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			controller.owner.broadcastAction("com.android.music.playstatechanged");
		}
		return false;
	}
}
