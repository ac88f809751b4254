/*
 * Keeps the app's download queues (ordinary, shared-link, pending and completed) in static lists,
 * mirrors them to two task DAOs, and runs the transfers through one TransferThread plus a list of
 * TransferWorker threads. New tasks pass through addTask or addTasks, which check login, size and
 * free space, reject duplicates by URL, pick a save path and then start the transmission service.
 * The lists are reloaded from the database lazily by loadTaskLists whenever one of them is empty.
 * Workers register through addWorker and unregisterWorker, and the stop methods signal them and
 * wait briefly for each to end. Reload listeners are told after most list changes.
 */
package com.priviren.xcloud.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.database.DownloadTaskDao;
import com.priviren.xcloud.database.ShareDownloadTaskDao;
import com.priviren.xcloud.image.DownloadWorker;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.callback.ActivityListener;
import com.priviren.xcloud.callback.ReloadListener;
import com.priviren.xcloud.callback.TaskListener;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.status.TaskStartResult;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.status.TransferState;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class TransferManager2 {
	static final AppState app = AppState.getInstance();
	/**
	 * Ordinary download queue. It is replaced wholesale by loadTaskLists when empty, so callers
	 * should not hold on to the list object itself.
	 */
	private static List normalTasks = new ArrayList();
	/**
	 * Shared-link download queue, filled from the share DAO for the logged-in user and keyed in
	 * shareTaskKeys.
	 */
	private static List shareTasks = new ArrayList();
	/**
	 * Third queue that nextWaitingTask and the duplicate checks search last; no code here adds to
	 * it.
	 */
	private static List pendingTasks = new ArrayList();
	private static List completedTasks = new ArrayList();
	/**
	 * The three key maps hold each key mapped to itself and act as sets for fast duplicate checks.
	 * normalTaskKeys and completedKeys use the task URL; shareTaskKeys uses user id followed by
	 * URL.
	 */
	private static ConcurrentHashMap normalTaskKeys = new ConcurrentHashMap();
	private static ConcurrentHashMap shareTaskKeys = new ConcurrentHashMap();
	private static ConcurrentHashMap completedKeys = new ConcurrentHashMap();
	/**
	 * Live TransferWorker threads, added by addWorker and removed by unregisterWorker; the stop
	 * and lookup methods iterate it without locking.
	 */
	static List runningThreads = new ArrayList();
	static int maxThreads = 3;
	/**
	 * mobileNoticeShown and wifiNoticeShown make notifyNetworkState post each warning at most once
	 * until the constructor resets both to false.
	 */
	private static boolean mobileNoticeShown = false;
	private static boolean wifiNoticeShown = true;
	static ActivityListener transmissionListener = null;
	/**
	 * True only while addTasks is inside its batch, read through isBatchInProgress.
	 */
	private static volatile boolean batchInProgress = false;
	static List taskListeners = new ArrayList();
	private static List transferListeners = new ArrayList();
	Context context;
	static DownloadTaskDao localDb;
	private static ShareDownloadTaskDao shareDb;
	private Thread workerThread;
	/**
	 * Run flag set by startTransfer and cleared by stopTransfer or clearRunning; static, so it is
	 * shared by every instance.
	 */
	static volatile boolean running;

	/**
	 * Resets both network notices so each can be shown again, then loads the task lists and DAOs
	 * before any task is added.
	 */
	public TransferManager2(Context context) {
		this.context = context;
		mobileNoticeShown = false;
		wifiNoticeShown = false;
		loadTaskLists(context);
	}

	public static void setTransmissionListener(ActivityListener listener) {
		transmissionListener = listener;
	}

	static void addWorker(TransferWorker worker) {
		addWorkerInternal(worker);
	}

	static void unregisterWorker(TransferWorker worker) {
		removeWorker(worker);
	}

	static void reloadTaskLists(Context context) {
		loadTaskLists(context);
	}

	/**
	 * True when at least one registered worker is transferring a task of this type.
	 */
	static boolean isTypeRunning(TaskType type) {
		return hasRunningOfType(type);
	}

	static boolean isTaskRunning(DownloadTask task) {
		return hasRunningThread(task.getUrl());
	}

	/**
	 * Same search as nextWaitingTask with no type filter, so the first waiting or paused task of
	 * any type wins.
	 */
	static DownloadTask nextAnyWaitingTask() {
		return nextWaitingTask(null);
	}

	static void clearRunning() {
		running = false;
	}

	/**
	 * Synchronized together with removeWorker so adding and removing workers cannot interleave; a
	 * worker already present is not added twice.
	 */
	private static synchronized void addWorkerInternal(TransferWorker worker) {
		if ((worker != null) && (!runningThreads.contains(worker))) {
			runningThreads.add(worker);
		}
	}

	private static synchronized void removeWorker(TransferWorker worker) {
		if ((worker != null) && (runningThreads.contains(worker))) {
			runningThreads.remove(worker);
		}
	}

	/**
	 * Matches the URL case-insensitively against each worker's task. If the list changes during
	 * the walk the iterator can throw; the exception is caught and the method then reports false.
	 */
	private static boolean hasRunningThread(String fileUrl) {
		try {
			Iterator iterator = runningThreads.iterator();
			while (iterator.hasNext()) {
				TransferWorker worker = (TransferWorker) iterator.next();
				DownloadWorker w = worker.getWorker();
				DownloadTask item = w.getItem();
				if (item.getUrl().equalsIgnoreCase(fileUrl)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean hasRunningOfType(TaskType type) {
		try {
			Iterator iterator = runningThreads.iterator();
			while (iterator.hasNext()) {
				TransferWorker worker = (TransferWorker) iterator.next();
				DownloadWorker w = worker.getWorker();
				DownloadTask item = w.getItem();
				if (type == item.getType()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Searches normal, then share, then pending tasks and returns the first one in WAITING or
	 * PAUSE state whose type matches; a null type matches any. Because lists are searched in that
	 * order, a waiting ordinary task always comes before any share task. Returns null when nothing
	 * qualifies or the normal list is null.
	 */
	static DownloadTask nextWaitingTask(TaskType type) {
		DownloadTask nextTask = null;
		if (normalTasks == null) {
			return null;
		}
		try {
			Iterator iterator = normalTasks.iterator();
			while (iterator.hasNext()) {
				DownloadTask currentItem = (DownloadTask) iterator.next();
				if (((currentItem.getState() == TransferState.WAITING)
						|| (currentItem.getState() == TransferState.PAUSE))
						&& ((type == null) || (currentItem.getType() == type))) {
					nextTask = currentItem;
					break;
				}
			}

			if (nextTask == null) {
				iterator = shareTasks.iterator();
				while (iterator.hasNext()) {
					DownloadTask currentItem = (DownloadTask) iterator.next();
					if (((currentItem.getState() == TransferState.WAITING)
							|| (currentItem.getState() == TransferState.PAUSE))
							&& ((type == null)
									|| (currentItem.getType() == type))) {
						nextTask = currentItem;
						break;
					}
				}

				if (nextTask == null) {
					iterator = pendingTasks.iterator();
					while (iterator.hasNext()) {
						DownloadTask currentItem = (DownloadTask) iterator
								.next();
						if (((currentItem.getState() == TransferState.WAITING)
								|| (currentItem.getState() == TransferState.PAUSE))
								&& ((type == null)
										|| (currentItem.getType() == type))) {
							nextTask = currentItem;
							break;
						}
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return nextTask;
	}

	public static boolean hasWaitingTask() {
		return nextWaitingTask(null) != null;
	}

	/**
	 * Adds one task and reports the outcome. SUCCESS starts the transmission service and a full
	 * card posts a toast; reload listeners are told on every call whatever the result.
	 */
	public static TaskStartResult addTask(DownloadTask task, Context context,
			boolean notify) {

		// The warning is only shown when called from an Activity with a network connection,
		// because it must run on that Activity's UI thread.
		if ((context != null) && (NetworkUtils.isNetworkAvailable(context)) && ((context instanceof Activity))) {
			notifyListenerOnUi((Activity) context);
		}
		TaskStartResult result = addTaskInternal(task, context);

		if (result == TaskStartResult.SUCCESS) {
			startTransmissionService(context);
		} else if (result == TaskStartResult.FAILED_NOT_AVAILABLE_SDCARD) {
			AppState.getInstance().getHandler()
					.post(new NoSpaceToastTask());
		}

		try {
			for (Iterator iter = transferListeners.iterator(); iter.hasNext();) {
				ReloadListener listener = (ReloadListener) iter.next();
				listener.onReload();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (notify) {
			// The result code is used as an index into the string array, so each TaskStartResult
			// code needs a matching entry; for example a code of 2 shows the third string.
			String[] taskStartTips = context
					.getResources()
					.getStringArray(
							R.array.add_transmission_download_task_result);
			String resultTipString = taskStartTips[result.getCode()];
			AppState.getInstance().getHandler()
					.post(new MessageToastTask(resultTipString));
		}

		notifyNetworkState();
		return result;
	}

	public static void notifyListenerOnUi(Activity activity) {
		if (transmissionListener != null) {
			activity.runOnUiThread(new ActivityWarningTask(activity));
		}
	}

	private static void addNormalTaskKey(String key) {
		normalTaskKeys.put(key, key);
	}

	private static void addCompletedKey(String key) {
		completedKeys.put(key, key);
	}

	/**
	 * Validates, de-duplicates and enqueues a task, in this order: online check, zero size, free
	 * space, device key, reload, duplicate check, save path, timestamps, then insertion. The first
	 * failing check returns at once, so a task for an offline user is never checked for space.
	 */
	private static TaskStartResult addTaskInternal(DownloadTask task,
			Context context) {
		boolean isExist = false;
		TaskStartResult result;

		// Share downloads need a logged-in user; every other type only needs the app to be
		// connected.
		if (task.getType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
			if (!app.isLogin()) {
				return TaskStartResult.FAILED_USER_OFFINE;
			}
		} else if (!app.isConnected()) {
			return TaskStartResult.FAILED_USER_OFFINE;
		}

		if (task.getSize() == 0L) {
			return TaskStartResult.FAILED_FILE_SIZE_ZERO;
		}

		if (!FileUtils.hasEnoughSpace(task.getSize())) {
			return TaskStartResult.FAILED_NOT_AVAILABLE_SDCARD;
		}

		// A task without a device key takes the last logged-in device key, which is what the local
		// DAO queries filter on.
		if (TextUtils.isEmpty(task.getDeviceKey()))
			task.setDeviceKey( app.getLastLoginDeviceKey());
		loadTaskLists(context);
		if (task.getType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
			// Share duplicates are checked per user, by the key user id plus URL; for user 42 and
			// URL f1 the key is 42f1.
			boolean containsTask = containsShareTaskKey(String.valueOf(app.getUser()
					.getUserId()), task.getUrl());
			if (containsTask)
				return TaskStartResult.FAILED_TASK_EXISTS;
		} else {
			// An ordinary task with the same URL is not added again. The existing entry in the
			// normal list, or else in the pending list, is put back to WAITING and the service
			// restarted unless it is transmitting or already succeeded, yet the call still returns
			// FAILED_TASK_EXISTS.
			boolean containsTask = normalTaskKeys
					.containsKey(task.getUrl());
			if (containsTask) {
				String key = task.getUrl();

				if (normalTaskKeys.containsKey(key)) {
					try {
						Iterator iterator = normalTasks.iterator();
						while (iterator.hasNext()) {
							DownloadTask currentItem = (DownloadTask) iterator
									.next();
							if (currentItem.getUrl().equals(key)) {
								if ((currentItem.getState() != TransferState.TRANSMITING)
										&& (currentItem.getState() != TransferState.SUCCESS)) {
									currentItem.setState(TransferState.WAITING);
									startTransmissionService(app
											.getContext());
								}
								isExist = true;
								break;
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					if (!isExist) {
						try {
							Iterator iterator = pendingTasks.iterator();
							while (iterator.hasNext()) {
								DownloadTask currentItem = (DownloadTask) iterator
										.next();
								if (currentItem.getUrl().equals(key)) {
									if ((currentItem.getState() != TransferState.TRANSMITING)
											&& (currentItem.getState() != TransferState.SUCCESS)) {
										currentItem.setState(TransferState.WAITING);
										startTransmissionService(app
												.getContext());
									}
									break;
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					return TaskStartResult.FAILED_TASK_EXISTS;
				}
			}
		}

		// With no save path, the folder comes from the file category through fileCategoryIndexMap.
		// Only values 1 to 4 have their own folder; for example ZIP maps to 6 and falls to the
		// default OTHER_DIR.
		if (TextUtils.isEmpty(task.getSavePath())) {
			FileCategory category = FileCategory.fromFileName(task
					.getFileName());
			String savePath = FileUtils.getStoragePath()
					+ File.separator;
			switch (fileCategoryIndexMap()[category
					.ordinal()]) {
			case 1:
				savePath=savePath+AppConstants.IMAGE_DIR;
				break;
			case 2:
				savePath=savePath+AppConstants.AUDIO_DIR;
				break;
			case 3:
				savePath=savePath+AppConstants.VIDEO_DIR;
				break;
			case 4:
				savePath=savePath+AppConstants.DOCUMENT_DIR;
				break;
			default:
				savePath=savePath+AppConstants.OTHER_DIR;
			}

			savePath = savePath + File.separator + task.getFileName();

			// The joined path is normalized after the category folder and file name are appended,
			// so repeated separators from the storage path or folder constant are tidied.
			savePath = FileUtils.normalizePath(savePath, File.separator);

			task.setSavePath(savePath);
		}

		// A batch sets its own staggered create times before this point, so those are kept here.
		if (task.getCreateTime() == null) {
			task.setCreateTime(new Date());
		}

		if (task.getUpdateTime() == null) {
			task.setUpdateTime(task.getCreateTime());
		}

		boolean isPriorityTask = task.isPriority();
		// A priority task stops the running workers without forcing, then goes to the head of its
		// queue so nextWaitingTask finds it first.
		if (isPriorityTask) {
			stopAllThreads(false);
		}

		if (task.getType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {

			if (isPriorityTask) {
				try {
					shareTasks.add(0, task);
					putShareTaskKey(String.valueOf(app.getUser().getUserId()), task.getUrl());
					// A task that already has an id is stored already, so only new tasks are
					// inserted into the share DAO.
					if (!task.hasId()) {
						long id = shareDb.insertShareTask(String.valueOf(app.getUser()
								.getUserId()), task);
						task.setId(id);
					}

				} catch (Exception e) {
					return TaskStartResult.FAILED;
				}

				return TaskStartResult.SUCCESS;
			}

			boolean success = shareTasks.add(task);
			if (success) {
				putShareTaskKey(String.valueOf(app.getUser().getUserId()), task.getUrl());
				if (!task.hasId()) {
					long id = shareDb.insertShareTask(String.valueOf(app.getUser()
							.getUserId()), task);
					task.setId(id);
				}

				return TaskStartResult.SUCCESS;
			}

		} else {

			if (isPriorityTask) {
				try {
					normalTasks.add(0, task);
					addNormalTaskKey(task.getUrl());
					// Only ordinary-type tasks of a non-guest user are written to the local DAO;
					// other types live only in memory.
					if ((!app.isGuest())
							&& (task.getType() == TaskType.TASK_TYPE_ORDINARY)
							&& (!task.hasId())) {
						long id = localDb.insertTask(task);
						task.setId(id);
					}
				} catch (Exception exception) {
					return TaskStartResult.FAILED;
				}
				return TaskStartResult.SUCCESS;
			}

			boolean success = normalTasks.add(task);
			if (success) {
				addNormalTaskKey(task.getUrl());
				if ((!app.isGuest())
						&& (task.getType() == TaskType.TASK_TYPE_ORDINARY)
						&& (!task.hasId())) {
					long id = localDb.insertTask(task);
					task.setId(id);
				}

				return TaskStartResult.SUCCESS;
			}
		}

		result = TaskStartResult.FAILED;
		return result;
	}

	/**
	 * Adds many tasks under the normal-list lock and starts the service once at the end instead of
	 * per task. Each task gets a create time 10 ms after the one before; the fourth task (i = 3)
	 * gets now plus 30 ms, which keeps the batch order. The loop stops at the first out-of-space
	 * result, while other failures are skipped silently.
	 */
	public static void addTasks(List tasks, Context context) {
		if ((tasks != null) && (context != null)) {
			batchInProgress = true;
			notifyNetworkState();
			loadTaskLists(context);
			if ((NetworkUtils.isNetworkAvailable(context))
					&& ((context instanceof Activity))) {
				notifyListenerOnUi((Activity) context);
			}

			synchronized (normalTasks) {
				int size = tasks.size();

				for (int i = 0; i < size; i++) {
					DownloadTask task = (DownloadTask) tasks.get(i);
					task.setCreateTime(new Date(System.currentTimeMillis() + i
							* 10));
					TaskStartResult result = addTaskInternal(task, context);
					if (result == TaskStartResult.FAILED_NOT_AVAILABLE_SDCARD) {
						AppState.getInstance().getHandler()
								.post(new NoSpaceWarningTask());
						break;
					}
				}
				try {
					for (Iterator iter = transferListeners.iterator(); iter
							.hasNext();) {
						ReloadListener listener = (ReloadListener) iter.next();
						listener.onReload();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				startTransmissionService(context);
			}
			batchInProgress = false;
		}
	}

	/**
	 * Returns false for a null task; otherwise the result of stopThreadForFile on its URL.
	 */
	public static boolean stopTask(DownloadTask task) {
		if (task == null)
			return false;
		return stopThreadForFile(task.getUrl());
	}

	/**
	 * Removes a task from whichever queue holds it, stopping its transfer first. If the passed
	 * object is in none of the lists it is looked up by URL: normal matches ignore case, share
	 * matches are exact. Share tasks are deleted from the share DAO; ordinary tasks are deleted
	 * from the local DAO only when removeDatabase is set and the user is not a guest. Any
	 * exception returns false.
	 */
	public static synchronized boolean removeTask(
			DownloadTask task, boolean removeDatabase) {
		boolean removed;
		try {
			if (hasRunningThread(task.getUrl())) {
				stopTask(task);
			}

			if ((task == null)
					|| ((!normalTasks.contains(task))
							&& (!shareTasks.contains(task)) && (!pendingTasks
							.contains(task)))) {
				DownloadTask normalItem = null;
				boolean inShare = false;
				String tmp = task.getUrl();
				String userId = String.valueOf(app.getUser().getUserId());
				String key = task.getUrl();

				if (normalTaskKeys.containsKey(key)) {
					Iterator iterator = normalTasks.iterator();
					while (iterator.hasNext()) {
						DownloadTask currentItem = (DownloadTask) iterator
								.next();
						if (currentItem.getUrl().equalsIgnoreCase(tmp)) {
							normalItem = currentItem;
							break;
						}
					}

				}

				if (containsShareTaskKey(userId, task.getUrl())) {
					Iterator iterator = shareTasks.iterator();
					while (iterator.hasNext()) {
						DownloadTask currentItem = (DownloadTask) iterator
								.next();
						if (currentItem.getUrl().equals(tmp)) {
							task = currentItem;
							inShare = true;
							break;
						}
					}

				}

				// a match in the share list wins over one in the normal list
				if (!inShare) {
					task = normalItem;
				}

				if (task == null) {
					return false;
				}
			}

			stopTask(task);

			// The lists are tried in order normal, share, pending, and the first successful
			// removal ends the search.
			removed = normalTasks.remove(task);
			if (!removed) {
				removed = shareTasks.remove(task);
			}

			if (!removed) {
				removed = pendingTasks.remove(task);
			}

			if (removed) {
				if (task.getType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
					shareDb.deleteShareTask(task.getId());
					String userId = String.valueOf(app.getUser().getUserId());
					String url = task.getUrl();
					String key = userId + url;
					shareTaskKeys.remove(key);

					try {
						// changes to the share list are not passed on to listeners
						for (Iterator iter = transferListeners.iterator(); iter
								.hasNext();) {
							iter.next();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					String url = task.getUrl();
					normalTaskKeys.remove(url);
					if ((!app.isGuest()) && (removeDatabase)) {
						localDb.deleteTask(task.getId());
					}

					try {
						for (Iterator iter = transferListeners.iterator(); iter
								.hasNext();) {
							ReloadListener listener = (ReloadListener) iter
									.next();
							listener.onReload();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}
		return removed;
	}

	/**
	 * Same as stopOfType with deleteFile set to true.
	 */
	public static boolean stopAllOfType(TaskType type) {
		return stopOfType(type, true);
	}

	/**
	 * Stops every live, running worker whose task type differs from the given type. The task's
	 * pending count drops by 1, or by 2 when deleteFile is false; from 3 that leaves 2 or 1. Each
	 * stopped worker is given up to 200 ms to finish. Returns false only if an exception escapes
	 * the loop.
	 */
	public static boolean stopOfType(TaskType type, boolean deleteFile) {
		try {
			Iterator iterator = runningThreads.iterator();
			while (iterator.hasNext()) {
				TransferWorker worker = (TransferWorker) iterator.next();
				if (worker != null) {
					DownloadWorker tmpWorker = worker.getWorker();
					DownloadTask tmpItem = tmpWorker.getItem();
					boolean otherType = type != tmpItem.getType();

					if ((otherType) && (worker.isAlive())
							&& (tmpWorker.isRunning())
							&& (tmpWorker.isKeepRunning())) {
						tmpWorker.stop(deleteFile);
						tmpItem.setPendingCount(tmpItem.getPendingCount() - 1);
						if (!deleteFile) {
							tmpItem.setPendingCount(tmpItem.getPendingCount()
									- 1);
						}
						worker.join(200L);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * A forced clear stops every worker and also empties the share queue and keys. Otherwise only
	 * workers whose type is not the share type are stopped, and share tasks stay.
	 */
	public static boolean clearTasks(boolean forceClear) {
		if (forceClear)
			stopAllThreads(true);
		else {
			stopOfType(TaskType.TASK_XCLOUD_SHARE_DOWNLOAD, true);
		}

		// The normal list is used as the lock here and in addTasks, failAllTasks and
		// resumeAllTasks, so these bulk changes do not interleave; the other methods do not take
		// this lock.
		synchronized (normalTasks) {
			if (normalTasks != null) {
				normalTasks.clear();
			}
			if (completedTasks != null) {
				completedTasks.clear();
			}

			if (pendingTasks != null) {
				pendingTasks.clear();
			}

			normalTaskKeys.clear();
			completedKeys.clear();

			if (forceClear) {
				shareTaskKeys.clear();
				shareTasks.clear();
			}

			try {
				for (Iterator iter = transferListeners.iterator(); iter
						.hasNext();) {
					ReloadListener listener = (ReloadListener) iter.next();
					listener.onReload();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Signals each live, running worker to stop, passing forceStop on to it. When not forced the
	 * task's pending count drops by one. Waits up to 200 ms per worker, so with three workers the
	 * call can block for about 600 ms.
	 */
	private static boolean stopAllThreads(boolean forceStop) {
		try {
			Iterator iterator = runningThreads.iterator();
			while (iterator.hasNext()) {
				TransferWorker worker = (TransferWorker) iterator.next();
				DownloadWorker tmpWorker = worker.getWorker();
				DownloadTask tmpItem = tmpWorker.getItem();
				if ((worker != null) && (worker.isAlive())
						&& (tmpWorker.isRunning())
						&& (tmpWorker.isKeepRunning())) {
					worker.getWorker().stop(forceStop);
					if (!forceStop) {
						tmpItem.setPendingCount(tmpItem.getPendingCount() - 1);
					}
					worker.join(200L);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static boolean stopAllTransfers() {
		return stopAllThreads(true);
	}

	/**
	 * The task lists are loaded before the service is asked to run, so it starts with current
	 * queues.
	 */
	public static void startTransmissionService(Context context) {
		loadTaskLists(context);
		Intent service = new Intent(context, NetTransmissionService.class);

		service.setAction("2");

		context.startService(service);
	}

	public static void stopTransmissionService(Context context) {
		Intent service = new Intent(context, NetTransmissionService.class);

		service.setAction("4");

		context.startService(service);
	}

	/**
	 * Drops a finished task from the completed list and its key, and from the local DAO unless the
	 * user is a guest. Returns false without other changes if the task was not in the list.
	 */
	public static boolean removeCompletedTask(DownloadTask task) {
		boolean removed = completedTasks.remove(task);

		if (removed) {
			String key = task.getUrl();

			completedKeys.remove(key);

			if (!app.isGuest()) {
				localDb.deleteTask(task.getId());
			}

			try {
				// changes to the completed list are not passed on to listeners
				for (Iterator iter = transferListeners.iterator(); iter
						.hasNext();) {
					iter.next();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return removed;
	}

	/**
	 * Records a finished task. An earlier completed entry with the same URL is removed first,
	 * together with its successful DB record for this URL and device key, so each URL appears
	 * once. The task is then inserted, or updated if a successful record still exists, and the
	 * list is resorted.
	 */
	static synchronized void addCompletedTask(DownloadTask task) {
		synchronized (completedTasks) {
			String key = task.getUrl();
			if (completedKeys.containsKey(key)) {
				Iterator iterator = completedTasks.iterator();
				while (iterator.hasNext()) {
					DownloadTask currentItem = (DownloadTask) iterator.next();
					if (task.getUrl().equals(currentItem.getUrl())) {
						iterator.remove();
						DownloadTask record = localDb.findSuccessfulTask(task.getUrl(),
								task.getDeviceKey());
						if (record != null) {
							localDb.deleteTask(record.getId());
						}
						break;
					}
				}
			}

			completedTasks.add(task);
			addCompletedKey(task.getUrl());
			if (!localDb.existsTask(task.getUrl(), task.getDeviceKey(),
					TransferState.SUCCESS)) {
				localDb.insertTask(task);
			} else {
				localDb.updateTask(task);
			}

			try {
				Collections.sort(completedTasks, new CompletedTaskComparator());
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// changes to the completed list are not passed on to listeners
				for (Iterator iter = transferListeners.iterator(); iter
						.hasNext();) {
					iter.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops all transfers, then marks every normal and share task FAILED in memory. The device's
	 * rows are marked failed only when the user is not a guest and is connected, and the user's
	 * share rows only when logged in. Returns false if any step throws.
	 */
	public static boolean failAllTasks() {
		synchronized (normalTasks) {
			try {
				loadTaskLists(app.getContext());
				stopAllTransfers();
				for (Iterator iter = normalTasks.iterator(); iter.hasNext();) {
					DownloadTask item = (DownloadTask) iter.next();
					if (TransferState.TRANSMITING == item.getState()) {
						stopTask(item);
					}
					item.setState(TransferState.FAILED);
				}

				if ((!app.isGuest()) && (app.isConnected())) {
					localDb.markDeviceTasksFailed(app.getLastLoginDeviceKey());
				}

				if (app.isLogin()) {
					shareDb.markShareTasksFailed(String.valueOf(app.getUser().getUserId()));
				}

				for (Iterator iter = shareTasks.iterator(); iter.hasNext();) {
					DownloadTask item = (DownloadTask) iter.next();
					if (TransferState.TRANSMITING == item.getState()) {
						stopTask(item);
					}
					item.setState(TransferState.FAILED);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	/**
	 * Puts every normal and share task that is not transmitting back to WAITING so nextWaitingTask
	 * picks them up again. Database state is reset under the same guest, connection and login
	 * conditions as in failAllTasks, and each share task is also saved when logged in.
	 */
	public static boolean resumeAllTasks() {
		synchronized (normalTasks) {
			try {
				loadTaskLists(app.getContext());
				for (Iterator iter = normalTasks.iterator(); iter.hasNext();) {
					DownloadTask item = (DownloadTask) iter.next();
					if (TransferState.TRANSMITING != item.getState()) {
						item.setState(TransferState.WAITING);
					}
				}

				if ((!app.isGuest()) && (app.isConnected())) {
					localDb.resetDeviceTasks(app.getLastLoginDeviceKey());
				}

				if (app.isLogin()) {
					shareDb.resetShareTasks(String.valueOf(app.getUser().getUserId()));
				}

				for (Iterator iter = shareTasks.iterator(); iter.hasNext();) {
					DownloadTask item = (DownloadTask) iter.next();
					if (TransferState.TRANSMITING != item.getState()) {
						item.setState(TransferState.WAITING);
						if (app.isLogin()) {
							shareDb.updateTask(item);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	/**
	 * Writes the task's current fields back to its stored record: share tasks to the share DAO
	 * when logged in, others to the local DAO when not a guest.
	 */
	public static void removeTaskRecord(DownloadTask task) {
		if (task.getType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
			if ((app.isLogin()) && (shareDb != null) && (task != null))
				shareDb.updateTask(task);
		} else if (((!app.isGuest())) && (localDb != null) && (task != null))
			localDb.updateTask(task);
	}

	/**
	 * Creates each DAO when it is missing or its getReady call returns true, then refills any list
	 * that is empty from the database. A list that still holds tasks is left as it is, so repeated
	 * calls are cheap, and the whole method swallows any exception.
	 */
	private static synchronized void loadTaskLists(Context context) {
		try {
			if ((localDb == null) || (localDb.getReady()))
				localDb = new DownloadTaskDao(context);
			if ((shareDb == null) || (shareDb.getReady())) {
				shareDb = new ShareDownloadTaskDao(context);
			}
			if (app.isLogin()) {
				String userId = String.valueOf(app.getUser().getUserId());
				if (shareTasks.isEmpty()) {
					shareTaskKeys.clear();
					shareTasks = shareDb.listShareTasks(userId,
							TransferState.SUCCESS);
					Iterator iter = shareTasks.iterator();
					while (iter.hasNext()) {
						DownloadTask item = (DownloadTask) iter.next();
						// A task stored as transmitting has no worker after a reload, so it
						// becomes PAUSE, which nextWaitingTask accepts.
						if (item.getState() == TransferState.TRANSMITING) {
							item.setState(TransferState.PAUSE);
						}
						putShareTaskKey(userId, item.getUrl());
					}

					if (!shareTasks.isEmpty()) {
						try {
							// changes to the share list are not passed on to listeners
							for (Iterator listenerIter = transferListeners
									.iterator(); listenerIter.hasNext();) {
								listenerIter.next();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Ordinary tasks load only while the app is connected, using the last logged-in device
			// key; the key map is cleared first so it matches the new list.
			if ((app.isConnected()) && (normalTasks.isEmpty())) {
				normalTaskKeys.clear();
				normalTasks = localDb.listTasks(TransferState.SUCCESS,
						false, app
								.getLastLoginDeviceKey(), false);
				Iterator iter = normalTasks.iterator();
				while (iter.hasNext()) {
					DownloadTask item = (DownloadTask) iter.next();
					if (item.getState() == TransferState.TRANSMITING) {
						item.setState(TransferState.PAUSE);
					}
					addNormalTaskKey(item.getUrl());
				}

				if (!normalTasks.isEmpty()) {
					try {
						for (Iterator listenerIter = transferListeners
								.iterator(); listenerIter.hasNext();) {
							ReloadListener listener = (ReloadListener) listenerIter
									.next();
							listener.onReload();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Completed tasks are sorted by TaskNameComparator after loading, whereas
			// addCompletedTask sorts with CompletedTaskComparator.
			if (completedTasks.isEmpty()) {
				completedTasks = localDb.listTasks(
						TransferState.SUCCESS, true,
						app.getLastLoginDeviceKey(), true);
				for (Iterator completedIter = completedTasks.iterator(); completedIter
						.hasNext();) {
					DownloadTask item = (DownloadTask) completedIter.next();
					addCompletedKey(item.getUrl());
				}

				if (!completedTasks.isEmpty()) {
					try {
						Collections.sort(completedTasks,
								new TaskNameComparator());
						// changes to the completed list are not passed on to listeners
						for (Iterator listenerIter = transferListeners
								.iterator(); listenerIter.hasNext();) {
							listenerIter.next();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean containsShareTaskKey(String userId, String url) {
		String shareTaskKey = userId + url;
		return shareTaskKeys.containsKey(shareTaskKey);
	}

	private static void putShareTaskKey(String userId, String taskUrl) {
		String shareTaskKey = userId + taskUrl;
		shareTaskKeys.put(shareTaskKey, shareTaskKey);
	}

	/**
	 * Compares canonical paths of the URLs ignoring case, and stops only the first matching worker
	 * and only if it is live and running. Returns true even when no worker matched, and false for
	 * an empty URL or an exception.
	 */
	private static boolean stopThreadForFile(String fileUrl) {
		if (TextUtils.isEmpty(fileUrl)) {
			return false;
		}
		try {
			String fileName = FileUtils.canonicalPath(fileUrl);
			Iterator iterator = runningThreads.iterator();
			while (iterator.hasNext()) {
				TransferWorker worker = (TransferWorker) iterator.next();
				if (worker != null) {
					DownloadWorker tmpWorker = worker.getWorker();
					DownloadTask tmpItem = tmpWorker.getItem();
					if (FileUtils.canonicalPath(tmpItem.getUrl())
							.equalsIgnoreCase(fileName)) {
						if ((worker.isAlive()) && (tmpWorker.isRunning())
								&& (tmpWorker.isKeepRunning())) {
							tmpWorker.stop(true);
							worker.join(200L);
						}
						break;
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private static int[] categoryIndexMap;

	// maps each file category to the case used when choosing the save folder
	private static int[] fileCategoryIndexMap() {

		// The array is built once and cached. Categories not set here keep 0, which reaches the
		// default case of the save-path switch; each NoSuchFieldError catch leaves a missing
		// category at that default.
		if (categoryIndexMap == null) {
			int[] indexMap = new int[FileCategory.values().length];

			try {
				indexMap[FileCategory.AUDIO.ordinal()] = 2;
			} catch (NoSuchFieldError localNoSuchFieldError1) {
			}
			try {
				indexMap[FileCategory.DOCUMENT.ordinal()] = 4;
			} catch (NoSuchFieldError localNoSuchFieldError2) {
			}
			try {
				indexMap[FileCategory.IMAGE.ordinal()] = 1;
			} catch (NoSuchFieldError localNoSuchFieldError3) {
			}
			try {
				indexMap[FileCategory.INSTALLPACKAGE.ordinal()] = 5;
			} catch (NoSuchFieldError localNoSuchFieldError4) {
			}
			try {
				indexMap[FileCategory.NONE.ordinal()] = 8;
			} catch (NoSuchFieldError localNoSuchFieldError5) {
			}
			try {
				indexMap[FileCategory.TORRENT.ordinal()] = 7;
			} catch (NoSuchFieldError localNoSuchFieldError6) {
			}
			try {
				indexMap[FileCategory.VIDEO.ordinal()] = 3;
			} catch (NoSuchFieldError localNoSuchFieldError7) {
			}
			try {
				indexMap[FileCategory.ZIP.ordinal()] = 6;
			} catch (NoSuchFieldError localNoSuchFieldError8) {
			}

			categoryIndexMap = indexMap;
		}
		return categoryIndexMap;
	}

	/**
	 * Starts a TransferThread only if none is alive, so repeated calls do not create a second
	 * loop. The running flag is set before the thread starts, so the loop sees it true at once.
	 */
	public final synchronized void startTransfer() {
		if ((this.workerThread == null) || (!this.workerThread.isAlive())) {
			running = true;
			loadTaskLists(this.context);
			this.workerThread = new TransferThread(this);
			this.workerThread.start();
		}
	}

	/**
	 * Clears the run flag, interrupts the loop thread and waits up to 3 s for it, then force-stops
	 * all workers. The join is skipped when called on the loop thread itself, since a thread
	 * cannot end while it waits for itself.
	 */
	public final void stopTransfer() {
		if (running) {
			running = false;
			if (this.workerThread != null) {
				this.workerThread.interrupt();
			}
			if ((this.workerThread != null) && (this.workerThread.isAlive())
					&& (this.workerThread != Thread.currentThread())) {
				try {
					this.workerThread.join(3000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			stopAllThreads(true);
			Logger.debugWithTag("xCloud", "停止总下载任务");
		}
	}

	/**
	 * Returns a snapshot list, so callers can iterate it while the queue changes; the tasks inside
	 * are the same objects.
	 */
	public static List getNormalTaskList() {
		return new ArrayList(normalTasks);
	}

	public static boolean isBatchInProgress() {
		return batchInProgress;
	}

	public static List getCompletedTaskList() {
		return new ArrayList(completedTasks);
	}

	/**
	 * Shown only on network type NETWORK_TYPE_NET. Which warning appears depends on the
	 * auto-download setting: off posts the flow warning, on posts the Wi-Fi-only warning.
	 */
	private static void notifyNetworkState() {
		if ((!mobileNoticeShown) && (!app.isAutoDownload())
				&& (app.getNetworkType() == NetworkType.NETWORK_TYPE_NET)) {
			AppState.getInstance().getHandler()
					.post(new TransferConsumeFlowWarning());
			mobileNoticeShown = true;
		}

		if ((!wifiNoticeShown) && (app.isAutoDownload())
				&& (app.getNetworkType() == NetworkType.NETWORK_TYPE_NET)) {
			AppState.getInstance().getHandler()
					.post(new TransferWifiOnlyWarning());
			wifiNoticeShown = true;
		}
	}

	/**
	 * The listener methods are synchronized and refuse null and duplicates, so a listener is
	 * notified at most once per event.
	 */
	public static synchronized void addReloadListener(ReloadListener listener) {
		if ((listener != null) && (!transferListeners.contains(listener))) {
			transferListeners.add(listener);
		}
	}

	public static synchronized void removeReloadListener(ReloadListener listener) {
		if ((listener != null) && (transferListeners.contains(listener))) {
			transferListeners.remove(listener);
		}
	}

	public static synchronized void addTaskListener(TaskListener listener) {
		if ((listener != null) && (!taskListeners.contains(listener))) {
			taskListeners.add(listener);
		}
	}

	public static synchronized void removeTaskListener(
			TaskListener listener) {
		if ((listener != null) && (taskListeners.contains(listener))) {
			taskListeners.remove(listener);
		}
	}
}
