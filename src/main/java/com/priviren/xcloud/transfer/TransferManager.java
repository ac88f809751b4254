/*
 * Keeps the app's upload queues as static state: a priority list, an ordinary list for
 * synchronization tasks, a finished list, and two path maps used as sets for duplicate checks.
 * submitTask and addTasksBatch validate each task, place it in a queue, persist it through
 * UploadTaskStore, and start NetTransmissionService. nextWaitingTask hands out the next WAITING or
 * PAUSE task and prunes failed ones it passes. Running jobs are reached through registered
 * TaskRunThread workers, which the pause and stop methods stop with a pause flag and
 * reference-count changes. Listeners get onConnected after active-queue changes and onDisconnected
 * after finished-list changes.
 */
package com.priviren.xcloud.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.ActivityListener;
import com.priviren.xcloud.callback.ConnectionListener;
import com.priviren.xcloud.callback.TransferListener;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.database.UploadTaskStore;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.TransferTask;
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

public final class TransferManager {
	final static AppState app = AppState.getInstance();
	/**
	 * Set by start and cleared by stop; hasPendingOrdinary reports pending work only while it is
	 * true.
	 */
	static volatile boolean running;

	/**
	 * 优先队列
	 * */
	static List priorityTasks = new ArrayList();;

	/**
	 * 普通队列
	 * */
	static List ordinaryTasks = new ArrayList();

	/**
	 * Created or reopened by loadTasks whenever it is null or closed; most methods use it without
	 * a null check, so loadTasks must have run first.
	 */
	static UploadTaskStore taskStore;

	/**
	 * 已完成任务
	 * */
	private static List finishedTasks = new ArrayList();
	/**
	 * Only filled by addTempTask and emptied by clearTempTasks; nothing in this class reads it.
	 */
	private static List tempTasks = new ArrayList();
	/**
	 * Used as a set, with each key mapped to itself, of paths in the priority and ordinary queues;
	 * enqueueTask rejects a path already present, and removeTask uses it to decide whether to
	 * search the queues.
	 */
	private static ConcurrentHashMap transmittingPaths = new ConcurrentHashMap();
	/**
	 * Used as a set of paths in finishedTasks; addFinishedTask checks it to replace an earlier
	 * finished entry for the same path.
	 */
	private static ConcurrentHashMap finishedPaths = new ConcurrentHashMap();

	/**
	 * Worker threads registered through addWorker and removeWorker; every pause and lookup method
	 * scans this list and casts each element to TaskRunThread.
	 */
	static List workerThreads = new ArrayList();

	/**
	 * 最大上传个数
	 * */
	static int maxThreads = 3;

	/**
	 * One-shot flags for the two warnings in notifyNetworkState; the constructor resets both to
	 * false, so each warning is posted at most once per construction.
	 */
	private static boolean netOnNoticeSent = false;
	private static boolean netOffNoticeSent = true;
	/**
	 * notifyActivity shows its prompt only when this is non-null; it is set through setCallback.
	 */
	static ActivityListener callback = null;
	/**
	 * Dispatch thread created by start; one instance per manager.
	 */
	private Thread worker;
	/**
	 * True only while addTasksBatch is enqueueing, read through isBatchRunning.
	 */
	private static volatile boolean batchRunning = false;
	Context context;
	static List stateListeners = new ArrayList();
	private static List taskListeners = new ArrayList();

	/**
	 * Loading here opens the store and fills the queues before start launches the dispatch thread.
	 */
	public TransferManager(Context context) {
		this.context = context;
		netOnNoticeSent = false;
		netOffNoticeSent = false;
		loadTasks(context);
	}

	/**
	 * Any exception during the scan, such as a concurrent change to workerThreads, is swallowed
	 * and reported as false.
	 */
	static boolean hasSyncTaskRunning() {
		try {
			for (Iterator it = workerThreads.iterator(); it.hasNext();) {
				TaskRunThread thread = (TaskRunThread) it.next();
				UploadTask t = thread.getJob().getTask();
				if (TaskType.isSynchronizationType(t.getTaskType())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Stops each synchronization job that is alive, running and monitored with stop(false), lowers
	 * its reference count by two, and waits up to 200 ms for that thread. Returns true unless the
	 * scan throws.
	 */
	private static boolean pauseSyncTasks() {
		try {
			for (Iterator it = workerThreads.iterator(); it.hasNext();) {
				TaskRunThread thread = (TaskRunThread) it.next();
				if (thread != null) {
					TransferTask trasferTask = thread.getJob();
					UploadTask t = trasferTask.getTask();
					if (TaskType.isSynchronizationType(t.getTaskType())
							&& thread.isAlive() && trasferTask.isRunning()
							&& trasferTask.isKeepMonitoring()) {
						trasferTask.stop(false);
						// 减少两个计数器烦请注意
						t.setRefCount(t.getRefCount() - 1);
						t.setRefCount(t.getRefCount() - 1);
						// The bounded join keeps a thread that does not end from holding up the
						// loop for more than 200 ms.
						thread.join(200L);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Warns only on a NETWORK_TYPE_NET connection: the flow-consumption warning when auto download
	 * is off, the wifi-only warning when it is on. The two isAutoDownload tests exclude each
	 * other, so one call posts at most one warning, and both are posted to the app handler's
	 * thread.
	 */
	private static void notifyNetworkState() {
		if (!netOnNoticeSent
				&& (!app.isAutoDownload() && app.getNetworkType() == NetworkType.NETWORK_TYPE_NET)) {
			AppState.getInstance().getHandler()
					.post(new ConsumeFlowWarningRunnable());
			netOnNoticeSent = true;
		}
		if (!netOffNoticeSent && (app.isAutoDownload() && app.getNetworkType() == NetworkType.NETWORK_TYPE_NET)) {
			AppState.getInstance().getHandler()
					.post(new WifiOnlyWarningRunnable());
			netOffNoticeSent = true;
		}
	}

	/**
	 * Scans the priority queue before the ordinary one and returns the first WAITING or PAUSE
	 * task, or null if none exists or the scan throws. On the way it drops FAILED tasks marked
	 * removable and unmarks their paths; in the ordinary queue a FAILED task of TASK_TYPE_ORDINARY
	 * is dropped even if not removable. Only tasks ahead of the returned one are pruned, since the
	 * loop stops there.
	 */
	static synchronized UploadTask nextWaitingTask() {
		if (priorityTasks == null) {
			return null;
		}
		try {
			if (!priorityTasks.isEmpty()) {
				for (Iterator it = priorityTasks.iterator(); it.hasNext();) {
					UploadTask task = (UploadTask) it.next();
					if (task.getState() == TransferState.WAITING
							|| task.getState() == TransferState.PAUSE) {
						return task;
					}
					if (task.getState() == TransferState.FAILED
							&& task.isRemovable()) {
						unmarkPath(task.getPath());
						it.remove();
					}
				}
			}
			if (!ordinaryTasks.isEmpty()) {
				for (Iterator it = ordinaryTasks.iterator(); it.hasNext();) {
					UploadTask task = (UploadTask) it.next();
					if (task.getState() == TransferState.FAILED
							&& task.getTaskType() == TaskType.TASK_TYPE_ORDINARY) {
						unmarkPath(task.getPath());
						it.remove();
						continue;
					}
					if(task.getState() == TransferState.WAITING
							|| task.getState() == TransferState.PAUSE){
						return task;
					}
					if(task.getState() == TransferState.FAILED
							&& task.isRemovable()){
						unmarkPath(task.getPath());
						it.remove();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Not a batch, so the task is appended rather than put in front, and no toast is shown; the
	 * activity prompt is allowed.
	 */
	public static TaskStartResult addTask(UploadTask task, Context context) {
		return submitTask(task, context, false, false, true);
	}

	/**
	 * Checks run in order: logged in, task non-null with an existing file, non-zero size. A new
	 * task then gets a default save path and timestamps and is placed by type, and the path is
	 * marked only when that placement succeeded.
	 */
	private static TaskStartResult enqueueTask(UploadTask task,
			Context context, boolean forceFront) {
		if (!app.isConnected())
			return TaskStartResult.FAILED_USER_OFFINE;
		if (task == null || !task.isFileExists()) {
			return TaskStartResult.FAILED_FILE_NOT_EXISTS;
		}
		if (task.getSize() == 0) {
			return TaskStartResult.FAILED_FILE_SIZE_ZERO;
		}
		task.setOwner(app.getLastLoginDeviceKey());
		// Reloading first makes transmittingPaths include stored tasks, so a path already in the
		// store is also seen as a duplicate.
		loadTasks(context);

		String targetPath = task.getPath();
		// For a path already queued, the existing entry is set back to WAITING and the service
		// restarted unless that entry is TRANSMITING or SUCCESS. The call still returns
		// FAILED_TASK_EXISTS in every case.
		if (transmittingPaths.containsKey(targetPath)) {
			String path = task.getPath();
			boolean found = false;
			if (transmittingPaths.containsKey(path)) {
				try {
					for (Iterator it = priorityTasks.iterator(); it.hasNext();) {
						UploadTask next = (UploadTask) it.next();
						if (next.getPath().equals(path)) {
							if ((next.getState() != TransferState.TRANSMITING)
									&& (next.getState() != TransferState.SUCCESS)) {
								next.setState(TransferState.WAITING);
								startTransferService(app.getContext());
							}
							found = true;
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!found) {
					try {
						for (Iterator it = ordinaryTasks.iterator(); it
								.hasNext();) {
							UploadTask next = (UploadTask) it.next();
							if (next.getPath().equals(path)) {
								if ((next.getState() != TransferState.TRANSMITING)
										&& (next.getState() != TransferState.SUCCESS)) {
									next.setState(TransferState.WAITING);
									startTransferService(app.getContext());
								}
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return TaskStartResult.FAILED_TASK_EXISTS;
		}
		boolean success = false;
		boolean persist = true;
		// Example: a non-photo-capture task for "a.jpg" with no save path is categorised as IMAGE
		// and gets "$DEFAULT_PIC$" + File.separator + "a.jpg"; a category not listed falls back to
		// "$DEFAULT_DOC$".
		if (TextUtils.isEmpty(task.getSavePath())) {
			FileCategory fType = FileCategory.fromFileName(task.getFileName());
			String folderName = "";
			switch (fType) {
			case IMAGE:
				folderName = (task.getTaskType() == TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO) ? "$DEFAULT_INSTANT$"
						: "$DEFAULT_PIC$";
				break;
			case AUDIO:
				folderName = "$DEFAULT_MUSIC$";
				break;
			case VIDEO:
				folderName = "$DEFAULT_VIDEO$";
				break;
			case DOCUMENT:
				folderName = "$DEFAULT_DOC$";
				break;
			default:
				folderName = "$DEFAULT_DOC$";
			}
			task.setSavePath(folderName + File.separator + task.getFileName());
		}
		if (task.getCreateTime() == null) {
			task.setCreateTime(new Date());
		}
		// A missing modify time copies the create time just set, so both stay consistent for a new
		// task.
		if (task.getModifyTime() == null) {
			task.setModifyTime(task.getCreateTime());
		}
		// A priority task stops every running job through setAllPaused(false), which also lowers
		// each stopped task's reference count by one, and always goes to the front of its queue.
		if (task.isPriority()) {
			setAllPaused(false);
			forceFront = true;
		}
		switch (task.getTaskType()) {
		// Photo-capture tasks always go to the front of the priority queue, and
		// setTasksOfTypePaused with matchType false stops every running job of any other type.
		case TASK_TYPE_INSTANT_TAKE_PHOTO:
			try {
				priorityTasks.add(0, task);
				setTasksOfTypePaused(TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO,
						false, false);
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			// Synchronization tasks go to the ordinary queue; persist only carries the add result
			// into success and is then forced to false, so these tasks never reach the store.
			if (TaskType.isSynchronizationType(task.getTaskType())) {
				if (forceFront) {
					try {
						ordinaryTasks.add(0, task);
					} catch (Exception e) {
						persist = false;
					}
				} else {
					persist = ordinaryTasks.add(task);
				}
				success = persist;
				// synchronization tasks are not written to the task store
				persist = false;
			} else {
				if (forceFront) {
					try {
						priorityTasks.add(0, task);
						success = true;
					} catch (Exception e) {
					}
				} else {
					success = priorityTasks.add(task);
				}
				// Adding any other task stops running synchronization jobs through pauseSyncTasks.
				try {
					if (hasSyncTaskRunning()) {
						pauseSyncTasks();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (task.isSilent()) {
			persist = false;
		}
		if (success) {
			// Guests and silent tasks stay in memory only; otherwise the store assigns the task
			// its id.
			if (!app.isGuest() && persist) {
				task.setId(taskStore.insertTask(task));
			}

			markTransmittingPath(task.getPath());
			return TaskStartResult.SUCCESS;
		}
		return TaskStartResult.FAILED;
	}

	/**
	 * isBatch is passed to enqueueTask as forceFront, so a batch submission goes to the front of
	 * its queue. Task listeners get onConnected and notifyNetworkState runs whatever the result.
	 * With isAddTaskList, result.getCode() indexes the add_transmission_upload_task_result string
	 * array for the toast, so every code needs an entry there.
	 */
	public static TaskStartResult submitTask(UploadTask task, Context context,
			boolean isAddTaskList, boolean isBatch, boolean callbackActivity) {
		if (callbackActivity && context != null
				&& NetworkUtils.isMobileNetwork(context)
				&& (context instanceof Activity)) {
			// The prompt is only offered on a mobile network and only when the context is an
			// Activity.
			notifyActivity((Activity) context);
		}
		TaskStartResult result = enqueueTask(task, context, isBatch);
		if (result == TaskStartResult.SUCCESS) {
			pauseSyncTasks();
			startTransferService(context);
		}
		try {
			for (Iterator it = taskListeners.iterator(); it.hasNext();) {
				ConnectionListener listener = (ConnectionListener) it.next();
				listener.onConnected();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isAddTaskList) {
			String resultMsg = context.getResources().getStringArray(
					R.array.add_transmission_upload_task_result)[result
					.getCode()];
			AppState.getInstance().getHandler()
					.post(new ToastMessageRunnable(resultMsg));
		}
		notifyNetworkState();
		return result;
	}

	/**
	 * 切换到流量模式时弹出提示框
	 */
	public static void notifyActivity(Activity activity) {
		// The prompt runs on the activity's UI thread.
		if (callback != null) {
			activity.runOnUiThread(new ActivityPromptRunnable(activity));
		}
	}

	public static void startTransferService(Context context) {
		// Reloading first opens the store and refills empty queues before the service is asked to
		// work.
		loadTasks(context);
		Intent intent = new Intent(context, NetTransmissionService.class);
		// The service tells start from stop by the action string; stopTransferService sends "3".
		intent.setAction("1");
		context.startService(intent);
	}

	public static void setCallback(ActivityListener callback) {
		TransferManager.callback = callback;
	}

	/**
	 * Null and duplicate listeners are ignored; the method locks on the class.
	 */
	public static synchronized void addTaskListener(ConnectionListener listener) {
		if ((listener == null) || (taskListeners.contains(listener))) {
			return;
		}
		taskListeners.add(listener);
	}

	public static synchronized void addStateListener(TransferListener listener) {
		if ((listener == null) || (stateListeners.contains(listener))) {
			return;
		}
		stateListeners.add(listener);
	}

	public static void addTasks(List tasks, Context context) {
		addTasksBatch(tasks, context);
	}

	/**
	 * A null task returns false; otherwise the pause goes by path.
	 */
	public static boolean pauseTask(UploadTask task) {
		return task == null ? false : pauseTaskByPath(task.getPath());
	}

	/**
	 * Stops only jobs whose type equals filterType, with the pause flag set, and lowers each one's
	 * reference count by one.
	 */
	public static boolean pauseAllOfType(TaskType filterType) {
		return setTasksOfTypePaused(filterType, true, true);
	}

	/**
	 * matchType true selects jobs of filterType, false selects every other type. A selected job
	 * that is alive, running and monitored is stopped with taskPause; with taskPause true its
	 * count drops by one, with false by two, as in pauseSyncTasks. Returns false only when the
	 * scan throws.
	 */
	private static boolean setTasksOfTypePaused(TaskType filterType,
			boolean matchType, boolean taskPause) {
		boolean result = true;
		try {
			for (Iterator it = workerThreads.iterator(); it.hasNext();) {
				TaskRunThread thread = (TaskRunThread) it.next();
				if (thread == null)
					continue;
				TransferTask trasferTask = thread.getJob();
				UploadTask t = trasferTask.getTask();
				boolean match = matchType ? t.getTaskType() == filterType
						: t.getTaskType() != filterType;
				if (!match)
					continue;
				if (thread.isAlive() && trasferTask.isRunning()
						&& trasferTask.isKeepMonitoring()) {
					trasferTask.stop(taskPause);
					t.setRefCount(t.getRefCount() - 1);
					if (!taskPause) t.setRefCount(t.getRefCount() - 1);
					thread.join(200L);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Compares paths case-insensitively but without the normalizePath step that pauseTaskByPath
	 * applies.
	 */
	private static boolean hasRunningPath(String path) {

		try {
			for (Iterator it = workerThreads.iterator(); it.hasNext();) {
				TaskRunThread thread = (TaskRunThread) it.next();
				UploadTask t = thread.getJob().getTask();
				if (t.getPath().equalsIgnoreCase(path)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The parameter is passed straight to stop. true stops every running, monitored job with no
	 * count change; false stops them with the count lowered by one. resumeAll and stop call it
	 * with true.
	 */
	public static boolean setAllPaused(boolean matchType) {
		boolean bool = true;
		try {
			for (Iterator it = workerThreads.iterator(); it.hasNext();) {
				TaskRunThread thread = (TaskRunThread) it.next();
				TransferTask trasferTask = thread.getJob();
				UploadTask t = trasferTask.getTask();
				if ((thread != null) && (thread.isAlive())
						&& (trasferTask.isRunning())
						&& (trasferTask.isKeepMonitoring())) {
					thread.getJob().stop(matchType);
					if (!matchType) {
						t.setRefCount(t.getRefCount() - 1);
					}
					thread.join(200L);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	public static void stopTransferService(Context context) {
		Intent intent = new Intent(context, NetTransmissionService.class);
		intent.setAction("3");
		context.startService(intent);
	}

	/**
	 * Writes progress for one task; guests, a missing store or a null task change nothing.
	 */
	public static void persistTask(UploadTask task) {
		if (!app.isGuest()) {
			if (taskStore == null)
				return;
			if (task == null) {
				return;
			}
			taskStore.updateProgress(task);
		}
	}

	public static synchronized void removeTaskListener(
			ConnectionListener listener) {
		if ((listener == null) || (!taskListeners.contains(listener))) {
			return;
		}
		taskListeners.remove(listener);
	}

	public static synchronized void removeStateListener(
			TransferListener listener) {
		if ((listener == null) || (!stateListeners.contains(listener))) {
			return;
		}
		stateListeners.remove(listener);
	}

	/**
	 * Holds the priorityTasks monitor while enqueueing, and ignores the result of each enqueueTask
	 * call. Each task's create time is overwritten with now + i*10 ms, so the third task (i=2)
	 * gets now + 20 ms and stamps rise in list order. Tasks are appended, never forced to the
	 * front.
	 */
	public static void addTasksBatch(List tasks, Context context) {
		if (tasks == null || context == null)
			return;
		batchRunning = true;
		notifyNetworkState();
		loadTasks(context);
		if (NetworkUtils.isMobileNetwork(context)
				&& (context instanceof Activity)) {
			notifyActivity((Activity) context);
		}
		synchronized (priorityTasks) {
			int size = tasks.size();
			for (int i = 0; i < size; i++) {
				UploadTask task = (UploadTask) tasks.get(i);
				task.setCreateTime(new Date(System.currentTimeMillis() + i * 10));
				enqueueTask(task, context, false);
			}
			// Synchronization jobs are stopped once for the whole batch, not per task.
			pauseSyncTasks();
			try {
				for (Iterator it = taskListeners.iterator(); it.hasNext();) {
					ConnectionListener listener = (ConnectionListener) it
							.next();
					listener.onConnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			startTransferService(context);
		}
		batchRunning = false;
	}

	/**
	 * Both sides are normalised and compared case-insensitively. Only the first matching worker is
	 * considered: it is stopped with the pause flag and no count change if it is alive, running
	 * and monitored, and the loop ends on that match either way. Returns true for any non-empty
	 * path when nothing throws, whether or not a worker matched.
	 */
	private static boolean pauseTaskByPath(String path) {
		try {
			if (TextUtils.isEmpty(path))
				return false;
			String normalizedPath = FileUtils.normalizePath(path);
			for (Iterator it = workerThreads.iterator(); it.hasNext();) {
				TaskRunThread thread = (TaskRunThread) it.next();
				if (thread == null)
					continue;
				TransferTask trasferTask = thread.getJob();
				String t = FileUtils.normalizePath(trasferTask.getTask()
						.getPath());
				if (!t.equalsIgnoreCase(normalizedPath))
					continue;
				if ((thread.isAlive()) && (trasferTask.isRunning())
						&& (trasferTask.isKeepMonitoring())) {
					trasferTask.stop(true);
					thread.join(200L);
				}
				break;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	static synchronized void addWorker(TaskRunThread worker) {
		if ((worker == null) || (workerThreads.contains(worker)))
			return;
		workerThreads.add(worker);
	}

	private static void markFinishedPath(String path) {
		finishedPaths.put(path, path);
	}

	public static boolean resumeAll() {
		return setAllPaused(true);
	}

	/**
	 * Sends the stop action to the service twice, pauses each TRANSMITING task in the priority
	 * queue, and then marks every priority task FAILED, including ones that did not run. The
	 * store's rows for the current device are marked failed as well unless the user is a guest.
	 * Ordinary tasks are left as they are.
	 */
	public static boolean persistAllTasks(Context context) {
		if (!app.isConnected()) {
			return false;
		}
		synchronized (priorityTasks) {
			try {
				stopTransferService(context);
				stopTransferService(context);
				for (Iterator it = priorityTasks.iterator(); it.hasNext();) {
					UploadTask task = (UploadTask) it.next();
					if (TransferState.TRANSMITING == task.getState()) {
						pauseTask(task);
					}
					task.setState(TransferState.FAILED);
				}
				if (!app.isGuest()) {
					taskStore.markAllFailed(app.getLastLoginDeviceKey());
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * A running transfer on the path is paused first. Only a removal from the priority queue
	 * returns true and notifies listeners; a task held only in the ordinary queue stays queued and
	 * false is returned. The store is not touched.
	 */
	public static synchronized boolean removeTask(UploadTask task) {
		if (task == null)
			return false;
		String targetPath = task.getPath();
		if (TextUtils.isEmpty(targetPath))
			return false;
		try {
			if (hasRunningPath(targetPath)) {
				pauseTaskByPath(targetPath);
			}
			// When this exact instance is not queued, a queued task is looked up whose path
			// equals this task's path. An ordinary-queue match replaces a priority-queue match.
			if ((task == null)
					|| ((!priorityTasks.contains(task)) && (!ordinaryTasks
							.contains(task)))) {
				String path = task.getPath();
				task = null;
				if (transmittingPaths.containsKey(path)) {
					for (Iterator it = priorityTasks.iterator(); it.hasNext();) {
						UploadTask next = (UploadTask) it.next();
						if (next.getPath().equalsIgnoreCase(path)) {
							task = next;
							break;
						}
					}
					for (Iterator it = ordinaryTasks.iterator(); it.hasNext();) {
						UploadTask next = (UploadTask) it.next();
						if (next.getPath().equalsIgnoreCase(path)) {
							task = next;
							break;
						}
					}
				}
				if (task == null)
					return false;
			}
			if (priorityTasks.remove(task)) {
				unmarkPath(task.getPath());
				app.isGuest();
				try {
					for (Iterator it = taskListeners.iterator(); it.hasNext();) {
						ConnectionListener listener = (ConnectionListener) it
								.next();
						listener.onConnected();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Any exception during the scan is reported as false.
	 */
	static boolean hasRunningOfType(TaskType matchType) {
		try {
			for (Iterator it = workerThreads.iterator(); it.hasNext();) {
				TaskRunThread thread = (TaskRunThread) it.next();
				UploadTask t = thread.getJob().getTask();
				if (matchType == t.getTaskType())
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The active queue is rebuilt only when online and the priority queue is empty, and the
	 * finished list only when it is empty, so calling this often is cheap once the lists are
	 * filled. Both assign new lists from the store, so a list obtained earlier from the getters no
	 * longer reflects the queues.
	 */
	private static synchronized void loadTasks(Context context) {
		try {
			if ((taskStore == null) || (taskStore.isClosed())) {
				taskStore = new UploadTaskStore(context);
			}
			if ((app.isConnected()) && (priorityTasks.isEmpty())) {
				List loaded = null;
				// The path index is rebuilt from the ordinary queue first, because that queue is
				// never stored and would otherwise lose its paths.
				transmittingPaths.clear();
				for (Iterator it = ordinaryTasks.iterator(); it.hasNext();) {
					markTransmittingPath(((UploadTask) it.next()).getPath());
				}
				// The second argument matches the false that clearActiveTasks passes to
				// deleteTasksByStatus, and the finished reload below uses true like
				// clearFinishedTasks; both are read for the last logged-in device.
				loaded = taskStore.listTasks(TransferState.SUCCESS, false,
						app.getLastLoginDeviceKey(), false);
				priorityTasks = loaded;
				for (Iterator it = priorityTasks.iterator(); it.hasNext();) {
					UploadTask task = (UploadTask) it.next();
					// A task stored as TRANSMITING has no worker after a reload, so it becomes
					// PAUSE, which nextWaitingTask will hand out again.
					if (task.getState() == TransferState.TRANSMITING) {
						task.setState(TransferState.PAUSE);
					}
					markTransmittingPath(task.getPath());
				}
				if (!priorityTasks.isEmpty()) {
					try {
						for (Iterator it = taskListeners.iterator(); it
								.hasNext();) {
							ConnectionListener listener = (ConnectionListener) it
									.next();
							listener.onConnected();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (finishedTasks.isEmpty()) {
				List loaded = null;
				loaded = taskStore.listTasks(TransferState.SUCCESS, true,
						app.getLastLoginDeviceKey(), true);
				finishedTasks = loaded;
				if (!finishedTasks.isEmpty())
					try {
						Collections.sort(finishedTasks,
								new LoadedTaskComparator());
						for (Iterator it = finishedTasks.iterator(); it
								.hasNext();) {
							UploadTask task = (UploadTask) it.next();
							markFinishedPath(task.getPath());
						}
						for (Iterator it = taskListeners.iterator(); it
								.hasNext();) {
							ConnectionListener listener = (ConnectionListener) it
									.next();
							listener.onDisconnected();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static synchronized void removeWorker(TaskRunThread worker) {
		if ((worker == null) || (!workerThreads.contains(worker)))
			return;
		workerThreads.remove(worker);
	}

	private static void markTransmittingPath(String path) {
		transmittingPaths.put(path, path);
	}

	public static boolean isBatchRunning() {
		return batchRunning;
	}

	/**
	 * Returns false when offline or when the task was not in the finished list; otherwise the path
	 * is unmarked, the store row is deleted for non-guests, and listeners get onDisconnected.
	 */
	public static boolean removeFinishedTask(UploadTask task) {
		if (!app.isConnected()) {
			return false;
		}
		boolean result = finishedTasks.remove(task);
		if (result) {
			String path = task.getPath();
			finishedPaths.remove(path);
			if (!app.isGuest()) {
				taskStore.deleteTask(task.getId());
			}
			try {
				for (Iterator it = taskListeners.iterator(); it.hasNext();) {
					ConnectionListener listener = (ConnectionListener) it
							.next();
					listener.onDisconnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private static void unmarkPath(String path) {
		transmittingPaths.remove(path);
	}

	/**
	 * Calling this also prunes failed tasks through nextWaitingTask.
	 */
	public static boolean hasNextTask() {
		return nextWaitingTask() != null;
	}

	static boolean isTaskRunning(UploadTask task) {
		return task == null ? false : hasRunningPath(task.getPath());
	}

	/**
	 * Ordinary tasks are never stored, so only the path index and the list change; no listener is
	 * notified.
	 */
	public static void clearPendingTasks() {
		for (Iterator it = ordinaryTasks.iterator(); it.hasNext();) {
			UploadTask task = (UploadTask) it.next();
			unmarkPath(task.getPath());
		}
		ordinaryTasks.clear();
	}

	public static void clearTempTasks() {
		tempTasks.clear();
	}

	/**
	 * Locks on the class and on the finished list. An earlier finished entry with the exact same
	 * path is removed, along with its store row found by path and owner. The new task is then
	 * inserted when the store has no SUCCESS row for that path and owner, or updated otherwise, so
	 * the store keeps one finished row per path.
	 */
	static synchronized void addFinishedTask(UploadTask task) {
		synchronized (finishedTasks) {
			String path = task.getPath();
			if (finishedPaths.containsKey(path)) {
				for (Iterator it = finishedTasks.iterator(); it.hasNext();) {
					UploadTask next = (UploadTask) it.next();
					if (task.getPath().equals(next.getPath())) {
						UploadTask storeTask = taskStore.findTask(
								task.getPath(), task.getOwner());
						if (storeTask != null) {
							taskStore.deleteTask(storeTask.getId());
						}
						it.remove();
						break;
					}
				}
			}
			finishedTasks.add(task);
			markFinishedPath(task.getPath());
			if (!taskStore.hasTask(task.getPath(), task.getOwner(),
					TransferState.SUCCESS)) {
				task.setId(taskStore.insertTask(task));
			} else {
				taskStore.updateProgress(task);
			}
			try {
				Collections.sort(finishedTasks, new FinishedTaskComparator());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				for (Iterator it = taskListeners.iterator(); it.hasNext();) {
					ConnectionListener listener = (ConnectionListener) it
							.next();
					listener.onDisconnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops every running job with the pause flag, then empties all three lists and both path
	 * indexes; the store keeps its rows. Always returns true, and each listener gets both
	 * callbacks.
	 */
	public static boolean pauseAllTasks() {
		setAllPaused(true);
		synchronized (priorityTasks) {
			if (ordinaryTasks != null) {
				ordinaryTasks.clear();
			}
			if (priorityTasks != null) {
				priorityTasks.clear();
			}
			if (finishedTasks != null) {
				finishedTasks.clear();
			}
			transmittingPaths.clear();
			finishedPaths.clear();
			try {

				for (Iterator it = taskListeners.iterator(); it.hasNext();) {
					ConnectionListener listener = (ConnectionListener) it
							.next();
					listener.onConnected();
					listener.onDisconnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	static synchronized void addTempTask(UploadTask task) {
		synchronized (tempTasks) {
			tempTasks.add(task);
		}
	}

	/**
	 * Sets each priority task that is not TRANSMITING, WAITING or SUCCESS to WAITING and resets
	 * the device's stored rows; the service is not started here.
	 */
	public static boolean requeueAllTasks() {
		if (!app.isConnected())
			return false;
		synchronized (priorityTasks) {
			try {
				for (Iterator it = priorityTasks.iterator(); it.hasNext();) {
					UploadTask task = (UploadTask) it.next();
					if (TransferState.TRANSMITING == task.getState())
						continue;
					switch (task.getState()) {
					case TRANSMITING:
					case WAITING:
					case SUCCESS:
						break;
					default:
						task.setState(TransferState.WAITING);
					}
				}
				if (!app.isGuest()) {
					taskStore.resetTasksToWaiting(app.getLastLoginDeviceKey());
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Empties the priority queue and its paths and deletes the device's active stored rows;
	 * ordinary tasks and running workers are left as they are.
	 */
	public static boolean clearActiveTasks() {
		if (!app.isConnected()) {
			return false;
		}
		synchronized (priorityTasks) {
			try {
				for (Iterator it = priorityTasks.iterator(); it.hasNext();) {
					UploadTask task = (UploadTask) it.next();
					unmarkPath(task.getPath());
				}
				priorityTasks.clear();
				if (!app.isGuest()) {
					taskStore.deleteTasksByStatus(TransferState.SUCCESS, false,
							app.getLastLoginDeviceKey());
				}
				try {
					for (Iterator it = taskListeners.iterator(); it.hasNext();) {
						ConnectionListener listener = (ConnectionListener) it
								.next();
						listener.onConnected();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean clearFinishedTasks() {
		if (!app.isConnected()) {
			return false;
		}
		synchronized (finishedTasks) {
			// For guests only the list is emptied; finishedPaths and the store are left as they
			// are.
			if (!app.isGuest()) {
				finishedTasks.clear();
				taskStore.deleteTasksByStatus(TransferState.SUCCESS, true,
						app.getLastLoginDeviceKey());
				finishedPaths.clear();
			} else {
				finishedTasks.clear();
			}
			try {
				for (Iterator it = taskListeners.iterator(); it.hasNext();) {
					ConnectionListener listener = (ConnectionListener) it
							.next();
					listener.onDisconnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}

	/**
	 * Returns the live list, not a copy; loadTasks may later replace it with a new list.
	 */
	public static List getPriorityTasks() {
		return priorityTasks;
	}

	public static List getOrdinaryTasks() {
		return ordinaryTasks;
	}

	public static List getFinishedTasks() {
		return finishedTasks;
	}

	public static boolean hasPendingOrdinary() {
		return (running && ordinaryTasks != null && !ordinaryTasks.isEmpty());
	}

	/**
	 * A second call while the dispatch thread is alive does nothing.
	 */
	public final synchronized void start() {
		if ((worker != null) && (worker.isAlive())) {
			return;
		}
		running = true;
		loadTasks(this.context);
		worker = new UploadDispatchThread(this);
		worker.start();
	}

	public final void stop() {
		if (!running) {
			return;
		}
		running = false;
		if (worker != null) {
			worker.interrupt();
		}
		// Waiting up to 3 s lets the dispatch thread wind down; the join is skipped when stop runs
		// on that thread itself, where it could only wait out the timeout.
		if ((worker != null) && (worker.isAlive())
				&& (worker != Thread.currentThread())) {
			try {
				worker.join(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Running jobs are then stopped with the pause flag set and no reference-count change.
		setAllPaused(true);
		Logger.debugWithTag("xCloud", "停止总上传任务");
	}
}
