/*
 * Singleton that owns the sync thread and holds the state it shares with it: status, folder
 * replacements, the pending flag, the running flag and the sleep interval. Queries read the local
 * remote-file database for the connected device's USB key and return an empty list when anything
 * fails. isDataUsable combines status and the pending flag to tell whether those query results can
 * be shown. interruptSync marks data stale and wakes the thread for an early pass.
 */
package com.priviren.xcloud.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.constants.CloudConstants;
import com.priviren.xcloud.database.RemoteFileDao;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.status.FileType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 远程文件同步检索管理器
 * 
 * @see Thread
 * 
 */
public final class SyncManager {

	/**
	 * Current sync thread; replaced by start once it has died.
	 */
	private Thread syncThread;

	/**
	 * 静态实例
	 */
	private static SyncManager instance;

	/**
	 * APP状态初始化，应用中的常用资源
	 */
	AppState app;

	/**
	 * 同步状态
	 */
	SyncStatus status;

	/**
	 * 通过{@link Thread#sleep(long)}设置的检索间隔，单位毫秒，目的时减少对资源的占用，以高效的模式运行。
	 */
	int interval;

	/**
	 * 服务器用于匹配有特殊用途修饰的文件夹，例如 背景、图标等文件夹，通过此参数将文件检索后的路径达到最终的路径，免于用户不可读信息文件夹
	 * 
	 * 服务器与展示数据的匹配关系：<"名字", "路径">
	 */
	Map replacements;

	/**
	 * 等待接收同步状态，直到取消为止，这期间包含了（正在做同步的期间）
	 */
	boolean pendingSync;

	/**
	 * 同步的运行状态，通过此状态位来执行死循环。
	 */
	volatile boolean running;

	/**
	 * 初始化属性。
	 */
	private SyncManager() {
		app = AppState.getInstance();
		status = SyncStatus.STATUS_INIT;
		interval = 5000;
		// Filled by the sync thread from the server's config dirs and cleared when that thread
		// ends; empty means not fetched yet.
		replacements = new HashMap();
		// Starts true, so data in the checking-after-sync state counts as unusable until a
		// successful pass clears it.
		pendingSync = true;
		running = false;
	}

	/**
	 * 获取同步检索管理器的单例实例.
	 * 
	 * @return 单例实例
	 */
	public static synchronized SyncManager getInstance() {
		if (null == instance) {
			instance = new SyncManager();
		}
		return instance;
	}

	/**
	 * 根据关键字去替换服务器的数据中的穿插的文件关键字。
	 * 
	 * @param path
	 *            文件名（路径）
	 * @return 替换后的文件名（路径）
	 */
	private String replaceKeywords(final String path) {
		// A first pass tests whether any default folder name occurs; only then does a second pass
		// replace every occurrence of each name with its mapped path, and a null or empty path
		// comes back unchanged.
		boolean matched = false;
		if (!TextUtils.isEmpty(path)) {
			for (String str : CloudConstants.defaultFolderNames) {
				if (path.contains(str)) {
					matched = true;
					break;
				}
			}
		}
		String result = path;
		if (matched) {
			for (String str : CloudConstants.defaultFolderNames) {
				if (result.contains(str)) {
					// Each $ in the folder name becomes \$ so replaceAll matches it literally as a
					// regex pattern.
					result = result.replaceAll(str.replaceAll("\\$", "\\\\\\$"), (String) replacements.get(str));
				}
			}
		}
		return result;
	}

	/**
	 * 加载此文件类型类似下的所有路径.
	 * 
	 * @param context
	 *            context,上下文对象
	 * @param fileType
	 *            文件类型
	 * @return 数组集合
	 */
	public final List loadRecords(final Context context, final FileType fileType) {
		List list = new ArrayList();
		RemoteFileDao d = null;
		try {
			String usbKey = "";
			// usbKey stays empty when disconnected or when the device has no USB info, and the DAO
			// is then queried with that empty key.
			if (app.isConnected() && null != app.getCurConnectedDevice().getUsbInfo()) {
				usbKey = app.getCurConnectedDevice().getUsbInfo().getUsbKey();
			}
			d = new RemoteFileDao(context);
			list = d.queryFiles(usbKey, fileType);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The DAO is opened per call and closed here whether the query worked or not.
			if (null != d) {
				d.close();
			}
		}
		return list;
	}

	/**
	 * 
	 * 返回指定的文件夹下的详细文件列表.<br>
	 * 
	 * @param context
	 *            context,上下文对象
	 * @param path
	 *            文件夹路径
	 * @return 数组集合
	 */
	public final List queryRecords(final Context context, final String path) {
		List list = new ArrayList();
		RemoteFileDao d = null;
		try {
			// Keyword folder names are mapped to stored paths before the children are looked up.
			String parent = replaceKeywords(path);
			String usbKey = "";
			if (app.isConnected() && null != app.getCurConnectedDevice().getUsbInfo()) {
				usbKey = app.getCurConnectedDevice().getUsbInfo().getUsbKey();
			}
			d = new RemoteFileDao(context);
			list = d.listChildren(usbKey, parent);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != d) {
				d.close();
			}
		}
		return list;
	}

	/**
	 * 线程开始.
	 * 
	 * @param context
	 *            context,上下文对象
	 */
	public final synchronized void start(final Context context) {
		// A live thread makes this call do nothing; otherwise the running flag is set before the
		// new thread starts, since its loop tests that flag.
		if (null == syncThread || !syncThread.isAlive()) {
			running = true;
			syncThread = new SyncThread(this, context);
			syncThread.start();
		}
	}

	/**
	 * 停止同步线程，并最多等待300毫秒直到其结束.
	 */
	public final synchronized void stop() {
		if (null != syncThread && syncThread.isAlive()) {
			// Cleared before the interrupt so the woken thread leaves its loop; join may return
			// after 300 ms with the thread still running.
			running = false;
			syncThread.interrupt();
			try {
				syncThread.join(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 标记为待同步并中断线程的等待.
	 */
	public final synchronized void interruptSync() {
		if (null != syncThread && syncThread.isAlive()) {
			// Marks data stale, then cuts short the thread's interval sleep so a new pass starts
			// at once.
			pendingSync = true;
			syncThread.interrupt();
		}
	}

	/**
	 * <pre>
	 * 返回本地数据是否可用:
	 * 状态为{@link SyncStatus#STATUS_NEWEST}，或不处于待同步且状态为
	 * {@link SyncStatus#STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED}时可用。
	 * </pre>
	 * 
	 * @return 数据是否可用
	 */
	public final boolean isDataUsable() {
		// Example: status STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED with pendingSync true, such as
		// right after interruptSync, returns false; once a successful pass clears the flag it
		// returns true.
		if (status == SyncStatus.STATUS_NEWEST) {
			Logger.debug("最新数据");
			return true;
		} else if (pendingSync == false && status == SyncStatus.STATUS_CHECKING_AND_BEFORE_SYNCHRONIZED) {
			Logger.debug("不是脏数据 最新数据");
			return true;
		} else {
			Logger.debug("无法使用");
		}

		return false;
	}

}
