/*
 * Loads a track into a preloading TrackPlayer on its own thread: it sets the data source and
 * stream type, and starts async preparation only on request. Any exception during setup is passed
 * to the player's onError, which marks it failed.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.priviren.xcloud.data.FileItem;

/**
 * 准备文件线程
 * 
 */
final class PrepareThread extends Thread {

	final TrackPlayer player;
	private final boolean autoStart;
	private final FileItem track;

	PrepareThread(TrackPlayer player, FileItem track, boolean autoStart) {
		super();
		this.player = player;
		this.track = track;
		this.autoStart = autoStart;
	}

	@Override
	public final void run() {
		try {
			this.player.setDataSource(track.getPath());
			this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.player.setOnPreparedListener(player);
			if (autoStart) {
				// 需要时立即开始异步准备
				this.player.preparing = true;
				this.player.prepareAsync();
			}
		} catch (Exception e) {
			this.player.ready = false;
			this.player.onError(player, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
			return;
		}
		// The other listeners are attached only after a successful setup. The prepared listener
		// was attached earlier so that an async prepare started above can report.
		this.player.ready = true;
		this.player.setOnErrorListener(this.player);
		this.player.setOnCompletionListener(this.player);
		this.player.setOnBufferingUpdateListener(this.player);
	}
}
