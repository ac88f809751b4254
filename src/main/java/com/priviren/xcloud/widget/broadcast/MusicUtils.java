/*
 * Owns the playlist and the play state, hands the media work to PlaybackController, and mirrors
 * the state in an ongoing notification. Commands arrive as direct calls or as broadcasts that the
 * constructor registers this instance to receive. State changes send broadcasts and re-post the
 * notification under id 100. next and previous choose an index either by walking past directory
 * entries or, in repeat mode 3, by using a queued or random index, and all of them end in
 * playIndex. release undoes the constructor's registrations.
 */
package com.priviren.xcloud.widget.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.DataReceiveListener;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.FileItem;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 音乐播放帮助类，管理播放列表、播放状态和通知栏。
 */
public class MusicUtils extends BroadcastReceiver implements
		DeviceStateListener, DataReceiveListener {

	/**
	 * A single notification is reused for every update, and its play button is rewired each time
	 * the state changes.
	 */
	Notification notification;
	NotificationManager notificationManager;
	// 当前播放路径
	private String currentPath;
	/**
	 * CompletionListener, ErrorListener and preloadNext read this value. 1 replays the track, 3
	 * shuffles, and 2, the constructor's default, stops after the last item. Any other value keeps
	 * advancing and wraps to the start.
	 */
	int repeatMode;

	/**
	 * This is a raw list whose elements are cast to FileItem everywhere. setPlaylist refills this
	 * same instance, so the list returned by getPlaylist reflects later changes.
	 */
	ArrayList playlist = new ArrayList();
	/**
	 * -1 means nothing is selected, and play() then starts from index 0.
	 */
	int currentIndex = -1;
	/**
	 * A shuffle index chosen ahead of time by preloadNext, which next and previous prefer while it
	 * is valid. setPlaylist and setRepeatMode reset it to -1.
	 */
	int queuedIndex = -1;
	boolean playing;

	Context context;
	/**
	 * This buffer is shared by every formatTime call, and formatTime clears it before each format.
	 */
	private static StringBuilder timeBuilder = new StringBuilder();
	// 时间格式化生成类
	private static Formatter timeFormatter = new Formatter(timeBuilder,
			Locale.getDefault());
	private PlaybackController playbackController;
	Handler handler = new Handler();

	/**
	 * Starts true and is cleared only by setNotificationActivity. While it is true, onDeviceState
	 * and onDismiss do nothing.
	 */
	private boolean paused = true;
	private boolean stopped;

	AppState app = AppState.getInstance();

	public final boolean isStopped() {
		return stopped;
	}

	/**
	 * 将毫秒格式化为 mm:ss 或 h:mm:ss
	 */
	public static String formatTime(long milliseconds) {
		// Worked example: 3725000 ms gives 3725 s, so seconds is 5, minutes is 62 % 60 = 2 and
		// hours is 1, which formats as "1:02:05". 65000 ms formats as "01:05".
		int inttime = (int) (milliseconds / 1000);
		final int secondsInMinute = 60;
		final int seconds = inttime % secondsInMinute;
		final int minutes = (inttime / secondsInMinute) % secondsInMinute; // 分钟
		final int hours = inttime / 3600; // 小时

		// The Formatter appends to timeBuilder, so clearing it first keeps earlier results out of
		// the returned string.
		timeBuilder.setLength(0);
		if (hours > 0) {
			return timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		}
		return timeFormatter.format("%02d:%02d", minutes, seconds).toString();
	}

	void broadcastAction(String abt) {
		Intent i = new Intent(abt);
		context.sendBroadcast(i);
	}

	/**
	 * Returns -1 for a list with fewer than two items. Otherwise it makes up to 16 random draws
	 * looking for an index that is neither the current one nor a directory, and returns the last
	 * draw even if that draw fails both tests.
	 */
	final int pickRandomIndex() {
		if (playlist.size() >= 2) {
			int newIndex = -1;
			int i = 0;
			do {
				Random random = new Random();
				newIndex = random.nextInt(playlist.size());
				i++;
				if (i > 15) {
					break;
				}
			} while (currentIndex == newIndex
					|| ((FileItem) playlist.get(newIndex)).isDirectory2());
			return newIndex;
		}
		return -1;
	}

	/**
	 * Reverses the constructor: removes both AppState listeners, cancels the notification,
	 * releases the player through pause and unregisters the command receiver. After this, command
	 * broadcasts no longer reach this instance.
	 */
	public final void release() {
		// 移除网络监听器
		app.removeSettingListener(this);
		app.removeConnectionListener(this);
		// 清空消息
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.cancel(100);
		playbackController.pause();
		context.unregisterReceiver(this);
		//强制系统垃圾回收资源
		System.gc();
	}

	/**
	 * 播放一个新的音频列表中的位置文件
	 * 
	 * @param index 要播放的文件的索引位置
	 */
	public final void playIndex(int index) {
		if (playlist == null || playlist.isEmpty()) {
			return;
		}
		// Cancels any delayed skip that ErrorListener scheduled, so the skip cannot override this
		// choice.
		handler.removeCallbacks(playbackController.nextTrackRunnable);
		// Choosing the current index toggles between pause and play instead of reloading. play()
		// clears currentIndex first whenever it needs a real reload.
		if (index == currentIndex) {
			if (playing) {
				pause();
			} else {
				play();
			}
			return;
		}
		// An index out of range or a bad element lands in the catch and is ignored, as is a
		// directory. In both cases the state stays unchanged.
		try {
			FileItem fileItem = (FileItem) playlist.get(index);
			if (fileItem.isDirectory2()) {
				return;
			}

		} catch (Exception e) {
			return;
		}
		// 重新设置当前文件索引
		currentIndex = index;
		// 设置播放状态
		playing = true;
		// 设置停止状态
		stopped = false;
		// 开始加载文件
		FileItem track = (FileItem) playlist.get(index);
		if (track.isDirectory2()) {
			next();
		} else {
			track.isHttpUrl();
			boolean localAdd = true;
			// An http track is loaded without auto-play when the network is not Wi-Fi and
			// auto-download is on, and a toast explains why. localAdd becomes the autoPlay
			// argument.
			if (track.isHttpUrl()
					&& !(app.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI || !app
							.isAutoDownload())) {
				// 弹出“需要连接无限网络”提示
				ToastUtils
						.showResource(R.string.music_play_err_noly_wifi, 0);
				localAdd = false;
			}
			// 选择一个合适的播放器并播放文件
			playbackController.play(track, localAdd);
			// 通知系统
			broadcastAction("com.priviren.music.metachanged");
			broadcastAction("com.android.music.playstatechanged");
			// 显示通知中心信息
			notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_pause);
			notification.contentView.setTextViewText(R.id.musicName,
					((FileItem) playlist.get(currentIndex)).getFileName());
			// The play button now sends the pause action, so tapping the notification toggles
			// playback.
			notification.contentView.setOnClickPendingIntent(R.id.btnplay, PendingIntent.getBroadcast(
					context, 0, new Intent("com.priviren.music.pause"), 0));
			notificationManager.notify(100, notification);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String act = intent.getAction();
		if (act.equals("com.priviren.music.pause")) {
			pause();
		} else if (act.equals("com.priviren.music.play")) {
			play();
		} else if (act.equals("com.priviren.music.next")) {
			next();
		} else if (act.equals("com.priviren.music.prev")) {
			this.previous();
		} else if (act.equals("com.priviren.music.stop")) {
			// The stop action releases the player, deselects the track, clears the path and index,
			// and removes the notification. The stopped flag then makes onDeviceState ignore
			// reconnects.
			if (this.playbackController != null) {
				playbackController.stop();
			}
			if (playbackController.currentTrack != null) {
				playbackController.currentTrack.setSelected(false);
			}
			currentPath = null;
			currentIndex = -1;
			stopped = true;
			broadcastAction("com.android.music.playstatechanged");
			notificationManager.cancel(100);
		}
	}

	@SuppressWarnings("deprecation")
	public MusicUtils(Context context) {
		app.addSettingListener(this);
		app.addConnectionListener(this);
		this.context = context;
		// The controller builds its listeners against this instance, so it must exist before any
		// command broadcast arrives.
		playbackController = new PlaybackController(this);
		repeatMode = 2;
		IntentFilter commandFilter = new IntentFilter();

		commandFilter.addAction("com.priviren.music.stop");
		commandFilter.addAction("com.priviren.music.play");
		commandFilter.addAction("com.priviren.music.pause");
		commandFilter.addAction("com.priviren.music.next");
		commandFilter.addAction("com.priviren.music.prev");
		// Registers for the actions that the notification buttons and onDeviceState and onDismiss
		// send back to this instance.
		context.registerReceiver(this, commandFilter);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.icon_notification,
				context.getResources().getString(R.string.music_play_title),
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.music_play_notification_layout);
		// Below SDK 11, the next and play buttons are hidden in the notification.
		if (NetworkUtils.getSdkVersion() < 11) {
			contentView.setViewVisibility(R.id.next, View.GONE);
			contentView.setViewVisibility(R.id.btnplay, View.GONE);
		}
		// Only the next button is wired here. The play button's intent is set later by playIndex,
		// pause and play.
		contentView.setOnClickPendingIntent(R.id.next,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"com.priviren.music.next"), 0));
		notification.contentView = contentView;
	}

	/**
	 * 播放上一首
	 */
	public final void previous() {
		if (playlist == null || playlist.isEmpty() || playlist.size() == 1) {
			return;
		}
		// In mode 3, previous does not step back. It plays the queued index if that index is
		// valid, otherwise a random one.
		if (repeatMode == 3) {
			if (queuedIndex != -1 && queuedIndex < playlist.size()
					&& queuedIndex != currentIndex) {
				playIndex(queuedIndex);
				return;
			}
			int rand = pickRandomIndex();
			if (rand != -1) {
				playIndex(rand);
				return;
			}
		}
		// Steps backward with wrap-around, skipping directories. For example, with size 4 and
		// current 0 it tries 3, then 2 if 3 is a directory. With current -1, the first step gives
		// -2, which wraps to 3.
		int i = currentIndex;
		do {
			i--;
			if (i < 0) {
				i = playlist.size() - 1;
			}
		} while (((FileItem) playlist.get(i)).isDirectory2());
		playIndex(i);
	}

	/**
	 * 播放下一首
	 */
	public final void next() {
		if (playlist == null || playlist.isEmpty() || playlist.size() == 1) {
			return;
		}
		if (repeatMode == 3) {
			if (queuedIndex != -1 && queuedIndex < playlist.size()
					&& queuedIndex != currentIndex) {
				playIndex(queuedIndex);
				return;
			}
			queuedIndex = -1;
			int rand = pickRandomIndex();
			if (rand != -1) {
				playIndex(rand);
				return;
			}
		}
		// Steps forward with wrap-around, skipping directories. With current -1 the first
		// candidate is 0; with size 3 and current 2 it wraps to 0.
		int i = currentIndex;
		do {
			i++;
			if (i >= playlist.size()) {
				i = 0;
			}
		} while (((FileItem) playlist.get(i)).isDirectory2());
		playIndex(i);
	}

	/**
	 * SEEK到
	 * 
	 * @param seekTime 目标位置（毫秒）
	 * @return 目标位置
	 */
	public final long seekTo(long seekTime) {
		playbackController.seekTo(seekTime);
		return seekTime;
	}

	/**
	 * Points the notification's tap action at the given activity, adding a "notification" flag
	 * inside a "data" bundle. It then re-posts the notification and clears paused, which enables
	 * onDeviceState and onDismiss.
	 */
	public final void setNotificationActivity(Class cls) {
		Intent it = new Intent(context, cls);
		Bundle ib = new Bundle();
		ib.putBoolean("notification", true);
		it.putExtra("data", ib);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, it,
				0);
		notification.contentIntent = contentIntent;
		notificationManager.notify(100, notification);
		paused = false;
	}

	/*
	 * 设置当前播放路径。
	 */

	public final void setCurrentPath(String token) {
		currentPath = token;
	}

	/**
	 * 设置播放列表。
	 *
	 * @param paramList 播放列表
	 */
	public final void setPlaylist(List paramList) {
		// A null argument is treated as an empty list. Both indexes are reset, so the next play()
		// starts at index 0.
		if (paramList == null) {
			paramList = new ArrayList();
		}
		queuedIndex = -1;
		currentIndex = -1;
		playlist.clear();
		playlist.addAll(paramList);
	}

	/**
	 * 获得正在播放文件的缓冲百分比
	 *
	 * @return 缓冲百分比
	 */
	public final int getBufferPercent() {
		return playbackController.getBufferPercent();
	}

	/**
	 * 获取正在播放文件的总长度
	 * 
	 * @return 总长度（毫秒），未准备好时为 -1
	 */
	public final long getDuration() {
		return playbackController.getDuration();
	}

	/**
	 * 返回正在播放的文件列表。
	 * 
	 * @return 播放列表
	 */
	public final ArrayList getPlaylist() {
		return playlist;
	}

	/**
	 * 获取正在播放文件的当前位置
	 * 
	 * @return 当前位置（毫秒），未准备好时为 -1
	 */
	public final long getPosition() {
		return playbackController.getPosition();
	}

	/**
	 * 获得当前播放路径
	 * 
	 */
	public final String getCurrentPath() {
		return currentPath;
	}

	/**
	 * 返回当前位置
	 * 
	 * @return 当前索引
	 */
	public final int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 是否正在播放
	 *
	 * @return 播放状态
	 */
	public final boolean isPlaying() {
		return playing;
	}

	/**
	 * 当前音频是否已准备完成
	 *
	 * @return 准备状态
	 */
	public final boolean isPrepared() {
		return playbackController.isPrepared();
	}

	/**
	 * 返回当前重复模式
	 * 
	 * @return 重复模式
	 */
	public final int getRepeatMode() {
		return repeatMode;
	}

	/**
	 * 设置重复模式
	 * 
	 * @param repeatMode 重复模式
	 */
	public final void setRepeatMode(int repeatMode) {
		queuedIndex = -1;
		this.repeatMode = repeatMode;
	}

	/**
	 * 暂停当前播放文件
	 */
	public final void pause() {
		if (playlist == null || playlist.isEmpty()) {
			return;
		}
		playing = false;
		stopped = false;
		// The player is touched only once it is prepared. Before that, the cleared playing flag
		// alone stops PreparedListener from starting playback.
		if (playbackController.prepared) {
			playbackController.pausePlayer();
		}
		broadcastAction("com.android.music.playstatechanged");
		notification.contentView.setOnClickPendingIntent(R.id.btnplay, PendingIntent.getBroadcast(
				context, 0, new Intent("com.priviren.music.play"), 0));
		notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_play);
		notificationManager.notify(100, notification);
	}

	/**
	 * 从先前暂停位置恢复播放
	 *
	 */
	public final void play() {
		if (playlist == null || playlist.isEmpty()) {
			return;
		}
		if (currentIndex == -1) {
			playIndex(0);
			return;
		}
		// A checked track, marked by ErrorListener after a failure, is reloaded. currentIndex is
		// cleared first so that playIndex does not take its toggle branch.
		if (playbackController.currentTrack.isChecked()) {
			int i = currentIndex;
			currentIndex = -1;
			playIndex(i);
			return;
		}
		playing = true;
		// Before preparation finishes, only the notification is updated, and PreparedListener
		// calls play() again once the player is ready.
		if (!playbackController.prepared
				|| playbackController.startPlayback()) {
			broadcastAction("com.android.music.playstatechanged");
			notification.contentView.setOnClickPendingIntent(R.id.btnplay, PendingIntent.getBroadcast(
					context, 0, new Intent("com.priviren.music.pause"), 0));
			notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_pause);
			notificationManager.notify(100, notification);
			return;
		}
		playIndex(currentIndex);
	}

	@Override
	public final void onDeviceState(Device paramDevice, boolean paramBoolean) {
		// Acts only when a device becomes available, the notification activity has been set and
		// playback was not stopped. In that case it broadcasts the play command to itself.
		if (paused || !paramBoolean || stopped) {
			return;
		}
		AppState.getInstance().getContext()
				.sendBroadcast(new Intent("com.priviren.music.play"));
	}

	@Override
	public final void onDataReceived(Setting paramSetting) {
		if (app.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI && paramSetting.isEnabled()) {
		}
	}

	@Override
	public final void onDismiss() {
		// Broadcasts the pause command to itself, but only after setNotificationActivity has
		// cleared paused.
		if (paused) {
			return;
		}
		AppState.getInstance().getContext()
				.sendBroadcast(new Intent("com.priviren.music.pause"));
	}
}
