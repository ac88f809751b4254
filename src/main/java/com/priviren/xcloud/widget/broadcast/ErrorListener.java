/*
 * Reacts to a dead media server on the current track by marking the track checked and the
 * controller as prepared and inactive. It then either schedules a skip two seconds later or, on
 * the last item in mode 2, stops and resets the notification button to play. Any other error code
 * returns false.
 */
package com.priviren.xcloud.widget.broadcast;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;

import com.priviren.xcloud.R;

final class ErrorListener implements MediaPlayer.OnErrorListener {

	final PlaybackController controller;

	ErrorListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			controller.prepared = true;
			// MusicUtils.play() reads this checked flag and reloads the track from scratch instead
			// of resuming it.
			controller.currentTrack.setChecked(true);
			controller.active = false;
			// 发送播放错误广播
			controller.owner.broadcastAction("com.priviren.music.playbackerr");
			if (controller.owner.currentIndex != controller.owner.playlist
					.size() - 1
					|| controller.owner.repeatMode != 2) {
				// Skip to the next song if there was a playback error.
				// Use a longer delay between songs.
				controller.owner.handler.removeCallbacks(controller.nextTrackRunnable);
				// Removing any pending skip first keeps at most one queued, so a burst of errors
				// still leads to a single delayed skip.
				controller.owner.handler.postDelayed(controller.nextTrackRunnable, 2000);
			} else {
				controller.owner.playing = false;
				controller.owner
						.broadcastAction("com.android.music.playstatechanged");
				controller.owner.notification.contentView.setOnClickPendingIntent(R.id.btnplay, PendingIntent
						.getBroadcast(
								controller.owner.context,
								0,
								new Intent(
										"com.priviren.music.play"),
								0));
				controller.owner.notification.contentView.setImageViewResource(
						R.id.btnplay, R.drawable.notification_music_play);
				controller.owner.notificationManager.notify(100,
						controller.owner.notification);
			}
			return true;
		}
		return false;
	}

}
