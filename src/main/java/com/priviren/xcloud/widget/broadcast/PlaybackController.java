/*
 * Drives the main MediaPlayer for the current track and an optional preloaded TrackPlayer for the
 * next one. play() drops the old player, reuses the preloaded one when it fits, and starts a
 * PreparePlayerThread to load the track. The listener objects built in the constructor report back
 * through the shared flags and call into the owning MusicUtils. Old players are handed to a
 * ReleasePlayerThread instead of being released on the caller's thread.
 */
package com.priviren.xcloud.widget.broadcast;

import android.media.MediaPlayer;

import com.priviren.xcloud.data.FileItem;
import com.priviren.xcloud.status.NetworkType;

/**
 * 负责实际播放音轨，并管理预加载的下一首播放器。
 * 
 */
final class PlaybackController {

	final MusicUtils owner;
	boolean autoPlay;
	/** 播放器已准备完成. */
	public boolean prepared;
	/** 已开始异步准备 */
	public boolean asyncPreparing;
	FileItem currentTrack;
	/** 当前音频正在加载/播放. */
	MediaPlayer mediaPlayer;
	/** 后续音轨 */
	TrackPlayer nextPlayer;
	/** 缓存百分比 */
	int bufferPercentValue;
	Runnable progressRunnable;
	MediaPlayer.OnInfoListener infoListener;
	MediaPlayer.OnBufferingUpdateListener bufferingListener;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;
	Runnable nextTrackRunnable;
	MediaPlayer.OnErrorListener errorListener;
	/**
	 * True when play() adopted the preloaded TrackPlayer as mediaPlayer instead of creating a new
	 * player.
	 */
	boolean reusedPlayer;
	/** 加载音轨的线程. */
	Thread loaderThread;
	boolean active;

	public PlaybackController(MusicUtils owner) {
		this.owner = owner;
		this.active = false;
		this.prepared = false;
		this.asyncPreparing = false;
		this.reusedPlayer = false;
		this.progressRunnable = new ProgressRunnable(this);
		this.infoListener = new InfoListener(this);
		this.bufferingListener = new BufferingListener(this);
		this.completionListener = new CompletionListener(this);
		this.preparedListener = new PreparedListener(this);
		this.nextTrackRunnable = new NextTrackRunnable(this);
		this.errorListener = new ErrorListener(this);
	}

	/**
	 * Pause errors are swallowed so the hand-off still happens. The field is cleared at once so
	 * later calls see no player. nextPlayer is paused but kept.
	 */
	private void pauseAndRelease() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.pause();
				if (nextPlayer != null) {
					nextPlayer.pause();
				}
			} catch (Exception e) {
			}
			MediaPlayer mp = mediaPlayer;
			new ReleasePlayerThread(this, mp).start();
			mediaPlayer = null;
		}
	}

	/**
	 * SEEK到
	 * 
	 * @param time 目标位置（毫秒）
	 * @return 目标位置
	 */
	public final long seekTo(long time) {
		if (mediaPlayer != null) {
			// The cast to int overflows for times beyond Integer.MAX_VALUE milliseconds.
			mediaPlayer.seekTo((int) time);
		}
		return time;
	}

	/**
	 * @param track
	 *            要播放的曲目
	 * @param autoPlay
	 *            音频是否准备完毕立即播放
	 */
	public final void play(FileItem track, boolean autoPlay) {
		// The track's checked flag is cleared here, which ErrorListener sets on failure, so
		// MusicUtils.play() resumes this load instead of reloading it.
		if (currentTrack != null) {
			currentTrack.setSelected(false);
		}
		this.autoPlay = autoPlay;
		currentTrack = track;
		currentTrack.setSelected(true);
		currentTrack.setChecked(false);
		bufferPercentValue = 0;
		if (!track.isHttpUrl()) { // 本地文件，缓冲百分比为 100
			bufferPercentValue = 100;
		}
		prepared = false;
		asyncPreparing = false;
		pauseAndRelease();
		reusedPlayer = false;
		if (nextPlayer != null) {
			boolean ok;
			try {
				ok = nextPlayer.getDuration() > 0;
			} catch (Exception e) {
				ok = false;
			}
			// 检查预加载音轨是否足够好利用
			if (track == nextPlayer.track && !nextPlayer.failed && ok
					&& nextPlayer.bufferPercent != 0) {
				reusedPlayer = true;
				mediaPlayer = nextPlayer;
			} else {
				nextPlayer.release();
				nextPlayer = null;
			}
		}
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		// Any earlier loader is interrupted, and only the newest loader is kept in loaderThread.
		try {
			if (loaderThread != null)
				loaderThread.interrupt();
			loaderThread = null;
		} catch (Exception e) {
		}
		loaderThread = new PreparePlayerThread(this, track, autoPlay);
		loaderThread.start();
	}

	/**
	 * 预加载文件
	 * 
	 * @param setPrepare
	 *            是否立即准备
	 */
	public final void preloadNext(boolean setPrepare) {
		// In mode 3 the next item is a random index stored as queuedIndex, which next() later
		// prefers. -1 means fewer than two items.
		if (owner.repeatMode == 3) {
			// 随机选择下一首
			owner.queuedIndex = owner.pickRandomIndex();
			// 检查无效数据或只有一个曲目
			if ((owner.queuedIndex == owner.playlist.size())
					|| (owner.queuedIndex == -1)) {
				return;
			}
			nextPlayer = new TrackPlayer(this.owner);
			nextPlayer.load((FileItem) owner.playlist.get(owner.queuedIndex),
					setPrepare);
			return;
		}
		// 检查列表索引越界
		int nextIndex = owner.playlist.indexOf(currentTrack);
		if (nextIndex == -1) {
			return;
		}
		nextIndex++;
		if (nextIndex == owner.playlist.size()) {
			return;
		}
		nextPlayer = new TrackPlayer(this.owner);
		nextPlayer.load((FileItem) owner.playlist.get(nextIndex), setPrepare);
	}

	/**
	 * 完全准备好音频播放
	 * 
	 * @return 是否准备完成
	 */
	public final boolean isPrepared() {
		return prepared;
	}

	/**
	 * 开始播放音频
	 * 
	 * @return 是否成功
	 */
	public final boolean startPlayback() {
		// Returns true whenever a player exists and nothing throws, even when neither branch runs.
		// When preparation is begun here, the method returns true before playback has actually
		// started.
		boolean started;
		try {
			started = true;
			if (mediaPlayer != null) {
				if (asyncPreparing) {
					mediaPlayer.start();
				} else if (owner.app.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI
						|| !owner.app.isAutoDownload()) {
					// 开始异步准备
					asyncPreparing = true;
					mediaPlayer.prepareAsync();
				}
			} else {
				started = false;
			}
		} catch (Exception e) {
			started = false;
		}
		return started;
	}

	/**
	 * 停止播放
	 */
	public final void stop() {
		pauseAndRelease();
		// Unlike pause, stop also clears active.
		active = false;
	}

	/**
	 * 暂停并释放正在播放的文件
	 */
	public final void pause() {
		pauseAndRelease();
	}

	public final void pausePlayer() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取缓存百分比
	 * 
	 * @return 缓存百分比
	 */
	public final int getBufferPercent() {
		return bufferPercentValue;
	}

	/**
	 * 获取正在播放音频的总长度
	 * 
	 * @return 总长度（毫秒），未准备好时为 -1
	 */
	public final long getDuration() {
		// Returns -1 until PreparedListener sets prepared.
		return mediaPlayer == null || !prepared ? -1 : mediaPlayer
				.getDuration();
	}

	/**
	 * 获取正在播放音频的当前位置
	 * 
	 * @return 当前位置（毫秒），未准备好时为 -1
	 */
	public final long getPosition() {
		return mediaPlayer == null || !prepared ? -1 : mediaPlayer
				.getCurrentPosition();
	}

}
