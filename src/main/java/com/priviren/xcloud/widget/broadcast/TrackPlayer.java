/*
 * A MediaPlayer that acts as its own listener while preloading the next track. load() resets its
 * state and starts a PrepareThread, and onPrepared starts playback at zero volume. An error
 * releases the player and sets failed, which PlaybackController.play checks before reusing it.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

import com.priviren.xcloud.data.FileItem;

/**
 * 用于预加载下一首曲目的播放器。
 * 
 */
final class TrackPlayer extends MediaPlayer implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	final MusicUtils owner;
	FileItem track;
	Thread prepareThread;
	/** 数据源已设置. */
	public boolean ready = false;

	/** 已准备完成并静音开始播放. */
	public boolean started = false;

	/** 正在异步准备音轨. */
	public boolean preparing = false;

	/** 准备或播放时出错. */
	public boolean failed = false;
	/** 缓冲进度. */
	public int bufferPercent;

	TrackPlayer(MusicUtils owner) {
		super();
		this.owner = owner;
	}

	public final void load(FileItem track, boolean setPrepare) {
		this.track = track;
		this.bufferPercent = 0;
		// A local file counts as fully buffered, which satisfies PlaybackController's non-zero
		// buffer check.
		if (!track.isHttpUrl()) { // 本地文件，缓冲百分比为 100
			this.bufferPercent = 100;
		}
		this.started = false;
		this.preparing = false;
		try {
			if (prepareThread != null)
				prepareThread.interrupt();
			prepareThread = null;
		} catch (Exception e) {
		}
		prepareThread = new PrepareThread(this, track, setPrepare);
		prepareThread.start();
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		this.bufferPercent = percent;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// A completion at position zero before onPrepared has run is treated as a failed load.
		if (mp.getCurrentPosition() <= 0 && !started) {
			onError(this, MEDIA_ERROR_SERVER_DIED, 0);
		}
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (what == MEDIA_ERROR_SERVER_DIED) {
			// After release this instance cannot play. failed keeps PlaybackController.play from
			// adopting it and makes play discard it instead.
			release();
			failed = true;
			return true;
		}
		return false;
	}

	/** 静音开始播放，并延迟 10 毫秒投递回调 **/
	@Override
	public final void onPrepared(MediaPlayer mp) {
		this.started = true;
		setVolume(0, 0);
		start();
		this.owner.handler.postDelayed(new TrackStartRunnable(this), 10);
	}
}
