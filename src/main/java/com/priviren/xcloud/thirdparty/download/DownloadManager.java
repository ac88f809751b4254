/*
 * Starts downloads through a bound download service and tracks the service's lifecycle in two
 * state fields: `state` for init and uninit, `serviceState` for binding. bindService leads to
 * DownloadServiceConnection, which starts initialisation; DownloadServiceConnListener then marks
 * the manager initialised. startDownload reuses, resumes or creates a task by URL and registers
 * the caller's listener. TaskStatusListener starts a one-second PollTimerTask on create or resume.
 * Each tick makes TaskHandler request the task list, whose result refreshes `taskInfos` and drives
 * progress and finish callbacks.
 */
package com.priviren.xcloud.thirdparty.download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.image.CaseInsensitiveMap;
import com.priviren.xcloud.image.DownloadListener;
import com.priviren.xcloud.image.FileUtils;
import com.cyvolio.downloadplatforms.XLDownloadService;
import com.cyvolio.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.cyvolio.downloadplatforms.callback.OnDownloadTaskStatusListener;
import com.cyvolio.downloadplatforms.entity.DownloadParam;
import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;
import com.cyvolio.downloadplatforms.interfaces.IXLDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class DownloadManager {

	// 单例
	private static DownloadManager instance = null;

	// 初始化失败，服务初始化中，服务初始化完成，服务销毁中，服务销毁完成
	static final int STATE_INIT_FAILED = 1004;
	static final int STATE_INITIALISING = 1002;
	static final int STATE_INITIALISED = 1003;
	static final int STATE_UNINITIALISING = 1005;
	static final int STATE_UNINITIALISED = 1006;
	static final int STATE_UNINITIALISE_FAILED = 1007;
	/**
	 * Starts at 1001, which no named constant matches, so the first onServiceConnected passes its
	 * state check and begins initialisation.
	 */
	int state = 1001;

	// 尚未绑定，绑定服务中，绑定服务完成，解绑定服务中，解绑定服务完成
	static final int STATE_UNBIND = 3002;
	static final int STATE_BINDING = 3003;
	static final int STATE_BOUND = 3005;
	static final int STATE_UNBINDING = 3004;
	/**
	 * Starts at 3001 rather than STATE_UNBIND, but bindService only rejects BOUND and BINDING, so
	 * the first bind goes ahead.
	 */
	int serviceState = 3001;

	// XLService
	IXLDownloadService service = null;

	/**
	 * Passed with every client call (create, resume, delete and list), so tasks are listed and
	 * managed under this id.
	 */
	int appId = 8881;

	// 服务连接
	private ServiceConnection serviceConnection = new DownloadServiceConnection(
			this);

	// 服务初始化监听器
	OnDownloadServiceConnListener serviceConnListener = new DownloadServiceConnListener(this);

	// 普通单例
	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (null == instance) {
			instance = new DownloadManager();
		}
		return instance;
	}

	// 轮询器
	Timer pollTimer;
	TimerTask pollTask;
	boolean polling = false;

	// 轮询处理函数
	Handler handler = new TaskHandler(this);

	// 任务状态监听器
	OnDownloadTaskStatusListener taskStatusListener = new TaskStatusListener(this);

	/**
	 * Snapshot of the last polled task list. onAllTaskInfoObtained replaces it wholesale, so both
	 * readers and that writer lock on the list itself.
	 */
	List taskInfos = new ArrayList();
	// 回调缓存
	CaseInsensitiveMap callbacks = new CaseInsensitiveMap();
	
	/**
	 * Does nothing unless AppState enables this download path; unbindService uses the same gate.
	 */
	public final void bindService(Context context) {
		if (!AppState.getInstance().isUseThunderInHttp())
			return;

		// STATE_BINDING is set before bindService, so repeated calls while the connection is
		// pending are ignored.
		if (serviceState == STATE_BOUND || serviceState == STATE_BINDING) {
			return;
		}

		try {
			serviceState = STATE_BINDING;

			Intent intent = new Intent(context, XLDownloadService.class);
			intent.setAction("com.cyvolio.downloadplatforms.client");
			context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
		}

	}

	public final boolean startDownload(String url, String savePath, DownloadListener callback) {
		boolean retVal = true;

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
			return false;
		}

		// Only becomes true after onDownloadServiceInit succeeds. Until then, every call returns
		// false without touching the service.
		if (state != STATE_INITIALISED) {
			return false;
		}

		String fileDir = FileUtils.getDirectory(savePath);
		String fileName = FileUtils.getFileName(savePath);

		// 创建新的任务
		boolean createOrResume = true;
		// 注册下载回调
		boolean startPoll = true;

		DownloadTaskInfo matched = null;
		boolean taksExist = false;
		synchronized (taskInfos) {
			// Matching uses the cached list from the last poll, compared case-insensitively by
			// URL, so a task created since that poll is not seen here.
			for (DownloadTaskInfo taskInfo : (List<DownloadTaskInfo>) taskInfos) {
				if (taskInfo.getUrl().equalsIgnoreCase(url)) {
					taksExist = true;
					matched = taskInfo;
					break;
				}
			}
		}

		// Example outcomes for a matched task. State 4: delete with true, then create a fresh
		// task. State 3 with the file present: call onFinish now, delete with false, create
		// nothing and register no callback. State 3 with the file gone: delete with true and
		// recreate. Any other state: resume only, and a nonzero return makes the method return
		// false.
		if (taksExist) {
			// 4: 任务出错
			if (matched.getTaskState() == 4) {

				service.getXLDownloadClient().deleteDownloadTask(matched.getTaskId(), appId, true);
				retVal = true;
				
			// 3: 任务已完成
			} else if (matched.getTaskState() == 3) {
				File file = new File(matched.getFilePath() + "/"+ matched.getFileName());
				// 文件存在
				if (file.exists()) {
					if (callback != null) callback.onFinish(url, file);
					service.getXLDownloadClient().deleteDownloadTask(matched.getTaskId(), appId, false);
					createOrResume = false;
					
					startPoll = false;
				} 
				// 文件已被删除
				else {
					service.getXLDownloadClient().deleteDownloadTask(matched.getTaskId(), appId, true);
					
					retVal = true;
				}
			} else {
				int ret = service.getXLDownloadClient().resumeDownloadTask(matched.getTaskId(), appId);
				createOrResume = false;
				if (ret != 0) {
					retVal = false;
					startPoll = false;
				}
			}
		} 

		// 创建新的任务
		if (retVal && createOrResume) {
			DownloadParam downloadParamVo = new DownloadParam();
			downloadParamVo
					.setTaskType(0);
			downloadParamVo.setUrl(url);
			downloadParamVo.setFileName(fileName);
			downloadParamVo.setFilePath(fileDir);
			
			File fDir = new File(fileDir);
			// The target directory is created before the task, in case it does not exist yet.
			if(!fDir.exists())fDir.mkdirs();

			// A nonzero return is a failure. On success, polling is started later by
			// onTaskCreated, not here.
			int ret = service.getXLDownloadClient().createDownloadTask(downloadParamVo, appId);
			if (ret != 0) {
				retVal = false;
				startPoll = false;
			}
		}

		// 开启下载状态监听器
		if (retVal && startPoll) {
			// The callback is stored by URL only after a successful create or resume.
			// TaskStatusListener finds it through that URL.
			if (callback != null) callbacks.putNormalized(url, callback);
		}

		return retVal;
	}

	public final void unbindService(Context context) {
		if (!AppState.getInstance().isUseThunderInHttp())
			return;
			
		if (serviceState != STATE_BOUND) {
			return;
		}

		try {
			serviceState = STATE_UNBINDING;

			// Uninitialisation runs only from the initialised state; its result arrives in
			// onDownloadServiceUninit, which updates `state` again.
			if ((service instanceof IXLDownloadService)
					&& state == STATE_INITIALISED) {
				state = STATE_UNINITIALISING;
				service.uninitDownloadServices();
			}
			context.unbindService(serviceConnection);
			
			// Set as soon as unbindService returns; onServiceDisconnected is not waited for.
			serviceState = STATE_UNBIND;
		} catch (Exception e) {
		}
	}
}
