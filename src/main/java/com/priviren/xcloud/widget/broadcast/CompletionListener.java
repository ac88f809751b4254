/*
 * Handles the end of the current track for PlaybackController. A completion at position zero
 * counts as a failed load and is passed on to the error listener. Otherwise the owner's repeat
 * mode decides between replaying, moving on, or stopping on the last item, which also resets the
 * notification button to play.
 */
package com.priviren.xcloud.widget.broadcast;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;

import com.priviren.xcloud.R;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

	final PlaybackController controller;

	CompletionListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// A completion with no progress on a player that was never prepared is reported as a dead
		// media server, so ErrorListener's skip logic runs.
		if (mp.getCurrentPosition() <= 0) {
			if (!controller.prepared) {
				controller.errorListener.onError(controller.mediaPlayer,
						MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
			}
		} else {
			if (controller.owner.repeatMode == 1) {
				controller.seekTo(0);
				controller.owner.play();
			} else
				// 非最后一首或其他重复模式时播放下一首
			if (controller.owner.repeatMode == 3
					|| controller.owner.currentIndex != controller.owner.playlist
							.size() - 1
					|| controller.owner.repeatMode != 2) {
				// Playback stops only in mode 2 on the last index. For example, with 5 items in
				// mode 2, index 4 stops and index 3 advances.
				controller.owner.next();
			} else { // 当前曲目是最后一首歌，停止播放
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
			controller.owner.broadcastAction("com.priviren.music.playbackcomplete");
		}

	}
}
