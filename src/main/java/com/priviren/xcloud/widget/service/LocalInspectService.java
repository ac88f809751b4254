/*
 * Background service that scans local images, videos and audio. Scan requests come from onCreate
 * (a full scan), from onStart intent extras, and from the debounced observers on the MediaStore
 * external collections, and all of them pass through startScan. Three static flags mark which
 * categories are busy: startScan sets them as it launches InspectThread workers, and onStatus, the
 * StatusListener callback registered with ServiceInspector, clears them. On connection events it
 * also clears image caches and reloads the sync directories when the user's data version changes.
 */
package com.priviren.xcloud.widget.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DataProvider;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.StatusListener;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.transfer.NativeLibUpdater;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.SyncTaskBase;
import com.priviren.xcloud.database.SyncDirectoryStore;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ImageLoader;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.ServiceInspector;
import com.priviren.xcloud.status.FileCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * @Description: 扫描本地文件服务
 */
public class LocalInspectService extends Service implements DeviceStateListener, StatusListener {
	
	/**
	 * Static, so setCallback must run before onCreate for the service to obtain and start its
	 * SyncTaskBase; while it is null, no sync task exists.
	 */
	private static DataProvider callback;
	public static void setCallback(DataProvider callback) {
		LocalInspectService.callback = callback;
	}
	
	Context context;
	/**
	 * Data version whose sync directories were last loaded; it starts at 0 and advances only after
	 * a successful listing in onDeviceState.
	 */
	private long lastMediaVersion;
	private Handler handler;
	
	public static String cachePath;
	
	/**
	 * Extra read by onStart, where the values all, image, video and audio choose the scan
	 * category; any other value, or no extra at all, starts nothing.
	 */
	public static String scanTypeKey = "scanFileType";
	
	private ContentObserver videoObserver = new ServiceVideoObserver(this, handler);
	private ContentObserver audioObserver = new AudioContentObserver(this, handler);
	private ContentObserver imageObserver = new ImageContentObserver(this, handler);
	Timer videoTimer;
	Timer audioTimer;
	Timer imageTimer;
	/**
	 * Milliseconds each observer waits after the last detected change before scanning; a new
	 * change inside this window restarts the wait.
	 */
	long debounceDelay = 600;

	private AppState appInstance;
	
	/** Running scan threads per file category. */
	private Map scanTasks = new HashMap();
	
	/**
	 * Kept out of scanTasks, so onStatus never removes it; only isAlive shows whether it still
	 * runs.
	 */
	private InspectThread scanThread; // only for all kinds of files scan.

	/**
	 * Static and volatile, so the busy state outlives one service instance and is visible across
	 * threads.
	 */
	private static volatile boolean isImageScanning = false;
	private static volatile boolean isVideoScanning = false;
	private static volatile boolean isAudioScanning = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		context = this;
		LocalInspectService.cachePath = NetworkUtils.getCachePath(context);
		handler = new ServiceMessageHandler(this);
		this.appInstance = AppState.getInstance();
		
		if (appInstance != null) {
			if (callback != null) scanner = callback.getData();
			if (scanner != null) scanner.startSync();
			ServiceInspector.getInstance().addListener((StatusListener) this);
			
			// scan all files on first time of oncreate.
			startScan(FileCategory.NONE);
			
			// 注册图片、视频、歌曲 观察者
			ContentResolver cResolver = getContentResolver();
			// With notifyForDescendants true, changes to single item URIs under each collection
			// also reach onChange.
			cResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
			cResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
			cResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, audioObserver);
			appInstance.addConnectionListener(this);
			NativeLibUpdater.getInstance().startUpdateCheck();
		}
	}
	
	private SyncTaskBase scanner;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debugWithTag("xCloud", "* Info: LocalInspectService on destroy.");
		if (scanner != null) scanner.release();
		
		synchronized (this) { if (scanTasks != null) scanTasks.clear(); }
		// A scan still running reports to no listener once this service is gone, so it is ended
		// here as onStatus ends a full scan, and a later instance can scan.
		onStatus(true, FileCategory.NONE);
		ContentResolver cResolver = getContentResolver();
		cResolver.unregisterContentObserver(imageObserver);
		cResolver.unregisterContentObserver(videoObserver);
		cResolver.unregisterContentObserver(audioObserver);
		// Cancelling the pending timers keeps debounced scans from firing after the service is
		// gone.
		if (imageTimer != null) imageTimer.cancel();
		if (videoTimer != null) videoTimer.cancel();
		if (audioTimer != null) audioTimer.cancel();
		
		ServiceInspector.getInstance().removeListener((StatusListener) this);
		if (appInstance != null) appInstance.removeConnectionListener(this);
	}
	
	/**
	 * Deprecated start hook, which the default onStartCommand still calls for each start request;
	 * a null intent is ignored.
	 */
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// 根据扫描类型决定去哪一个类型去更新
		if (intent != null) {
			String scanTypeString = intent.getStringExtra(scanTypeKey);
			if ("all".equals(scanTypeString)) {
				startScan(FileCategory.NONE);
				
			} else if ("image".equals(scanTypeString)) {
				startScan(FileCategory.IMAGE);
				
			} else if ("video".equals(scanTypeString)) {
				startScan(FileCategory.VIDEO);
				
			} else if ("audio".equals(scanTypeString)) {
				startScan(FileCategory.AUDIO);
			}
		}
	}

	/**
	 * Synchronized with onStatus so the flag checks and scanTasks updates cannot interleave. For
	 * one category, a worker starts only when that category's flag is clear; the thread is
	 * appended to that category's list and the flag is set, and requests made while it is busy are
	 * dropped. A null category returns at once.
	 */
	synchronized void startScan(FileCategory category) {
		if (category == null) return;
		
		switch (category) {
		case IMAGE:
			if (!isImageScanning) {
				List images = (List) scanTasks.get(category);
				if (images == null) {
					images = new ArrayList();
					scanTasks.put(category, images);		
				}
				InspectThread iThread = new InspectThread(this, category);
				images.add(iThread);
				iThread.start();
				isImageScanning = true;
			}
			break;

		case VIDEO:
			if (!isVideoScanning) {
				List videos = (List) scanTasks.get(category);
				if (videos == null) {
					videos = new ArrayList();
					scanTasks.put(category, videos);
				}
				InspectThread iThread = new InspectThread(this, category);
				videos.add(iThread);
				iThread.start();
				isVideoScanning = true;
			}
			break;

		case AUDIO:
			if (!isAudioScanning) {
				List audios = (List) scanTasks.get(category);
				if (audios == null) {
					audios = new ArrayList();
					scanTasks.put(category, audios);
				}
				InspectThread iThread = new InspectThread(this, category);
				audios.add(iThread);
				iThread.start();
				isAudioScanning = true;
			}
			break;

		case NONE: // all kinds of files
			// A full scan needs every flag clear and then sets all three, so later single-category
			// requests are dropped until onStatus clears them.
			if (!isScanning()) {
				// When the flags are clear but the previous full-scan thread is alive, the request
				// only asks that thread to stop; a further call is needed to begin a new full
				// scan.
				if (scanThread != null && scanThread.isAlive()) {
					// 正在扫描中，停止扫描
					scanThread.stopRunning();
				} else {
					// 未扫描，则开始扫描
					scanThread = new InspectThread(this, FileCategory.NONE);
					isImageScanning = true;
					isVideoScanning = true;
					isAudioScanning = true;
					scanThread.start();
				}
			}
			break;

		default:
			// Not supported kinds of file categories.
			break;
		}
	}
	
	public synchronized static boolean isScanning() {
		return isAudioScanning || isImageScanning || isVideoScanning;
	}
	
	@Override
	public final void onDismiss() { }

	/**
	 * Runs on each connection change reported by AppState. It deletes the image cache directory
	 * under the root path if present and clears ImageLoader's cache. When the user's data version
	 * differs from lastMediaVersion, it loads that version's sync directories into AppState.
	 */
	@Override
	public final void onDeviceState(Device device, boolean isConnected) {
		try {
			if (appInstance != null) {
				String SDDirectory = new StringBuilder(String.valueOf(FileUtils.getRootPath()))
						.append(File.separator).append(AppConstants.IMAGE_CACHE_DIR).toString();
				if (new File(SDDirectory).exists()) {
					Logger.debugWithTag("xCloud", " * 清理在线播放图片缓存结果：" + FileUtils.deleteFiles(SDDirectory));
				}
				
				ImageLoader.getInstance(context).clearCache();
			
				long lastDataVersion = appInstance.getUser().getDataVersion();
				// Example: with lastMediaVersion 3 and data version 5, the directories are
				// reloaded once and 5 is recorded; a later event at version 5 skips the database.
				if (lastMediaVersion != lastDataVersion) {
					// reload the sync directories for the new data version.
					SyncDirectoryStore syncDirectoryStore = null;
					List syncDirectoryList = null;
					try {
						syncDirectoryStore = new SyncDirectoryStore(this);
						syncDirectoryList = syncDirectoryStore.listDirectories(lastDataVersion);
						// Assigned only after listDirectories returns, so a failed open or query
						// keeps the old version and a later event retries.
						lastMediaVersion = lastDataVersion;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (syncDirectoryStore != null) syncDirectoryStore.close();
					}
					
					// Updated only when the store opened and listed successfully.
					if (lastMediaVersion == lastDataVersion) appInstance.setSyncDirectoryList(syncDirectoryList);
				}
			}
		} catch (Throwable localThrowable) {
			throw localThrowable;
		}
	}

	/**
	 * Reports scan completion. A per-category report removes the oldest entry from that category's
	 * list and clears its flag once the list is empty. A full-scan report, or any other category,
	 * clears all three flags.
	 */
	@Override
	public final synchronized void onStatus(boolean isAllScan, FileCategory category) {
		if (!isAllScan) {
			switch (category) {
			case IMAGE:
				List images = (List) scanTasks.get(category);
				if (images != null && !images.isEmpty()) images.remove(0);
				// Example: after a full scan set all flags, a per-category report finds an empty
				// or missing list and clears only that category's flag.
				if (images == null || images.isEmpty()) isImageScanning = false;
				break;
			case VIDEO:
				List videos = (List) scanTasks.get(category);
				if (videos != null && !videos.isEmpty()) videos.remove(0);
				if (videos == null || videos.isEmpty()) isVideoScanning = false;
				break;
			case AUDIO:
				List audios = (List) scanTasks.get(category);
				if (audios != null && !audios.isEmpty()) audios.remove(0);
				if (audios == null || audios.isEmpty()) isAudioScanning = false;
				break;
			default:
				isImageScanning = false;
				isAudioScanning = false;
				isVideoScanning = false;
				break;
			}
		} else {
			isImageScanning = false;
			isAudioScanning = false;
			isVideoScanning = false;
		}
		Logger.debugWithTag("xCloud", "isImageScanning = " + isImageScanning 
					 					 + ", isVideoScanning = "  + isVideoScanning
					 					 + ", isAudioScanning = "  + isAudioScanning);
	}
}
