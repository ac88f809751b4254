/*
 * Turns download service task events into DownloadListener calls keyed by URL in the manager's
 * callbacks map. onTaskCreated and onTaskResumed start a one-second poll. Each poll result
 * refreshes the manager's task cache, reports progress, deletes tasks in state 4, and stops the
 * timer once no task remains in state 0 or 1. State changes to 3 deliver onFinish, and pauses
 * deliver onCancel; both then drop the callback.
 */
package com.priviren.xcloud.thirdparty.download;

import com.priviren.xcloud.image.DownloadListener;
import com.cyvolio.downloadplatforms.callback.OnDownloadTaskStatusListener;
import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 
 * <p> 任务状态监听 </p>
 */
final class TaskStatusListener implements OnDownloadTaskStatusListener {

	private final DownloadManager manager;
	
	TaskStatusListener(DownloadManager manager){
		this.manager = manager;
	}
	
	//获取任务信息
	@Override
	public final void onAllTaskInfoObtained(int requestId, int errorCode,
			int appId, List taskinfos) {
		
		if (errorCode == 0) {

			// 将所有获取到的任务信息缓存
			// 轮询期间有多个列表时需要同步访问
			synchronized (manager.taskInfos) {
				manager.taskInfos.clear();
				manager.taskInfos.addAll(taskinfos);
			}

			// 轮询期间为一个定时器，此处可以遍历所有获取到的taskinfos，通知对应的监听器
			// 即从缓存中获取注册过的监听器回调，进行上述的操作
			// 是否停止轮询
			boolean stopPoll = true;

			// The cache is refreshed on every result, but progress and stop checks run only while
			// a poll is active; the one-off poll from service init skips them.
			if (manager.polling) {
				for (DownloadTaskInfo taskInfo : (List<DownloadTaskInfo>)taskinfos) {
					
					 if(manager.callbacks.containsKey(taskInfo.getUrl())){
						 DownloadListener listener = (DownloadListener)manager.callbacks.get(taskInfo.getUrl());
						 listener.onProgress(taskInfo.getUrl(),taskInfo.getFileSize(),taskInfo.getDownloadedSize());
					 }
					 
					// 状态 1 和 0 的任务仍在进行中
					if (taskInfo.getTaskState() != 1
							&& taskInfo.getTaskState() != 0) {
						stopPoll &= true;
					} else {
						stopPoll &= false;
					}
					
					// 4: 任务出错
					if (taskInfo.getTaskState() == 4) {
						manager.service.getXLDownloadClient().deleteDownloadTask(taskInfo.getTaskId(), manager.appId, true);
					}
				}

				// Nulling the timer and task together with `polling` lets the next onTaskCreated
				// or onTaskResumed build a new timer, since a cancelled Timer cannot be
				// rescheduled.
				if (stopPoll) {
					if (manager.pollTimer instanceof Timer) {
						manager.pollTimer.cancel();
						manager.pollTimer.purge();
						manager.pollTimer = null;
					}

					if (manager.pollTask instanceof TimerTask) {
						manager.pollTask.cancel();
						manager.pollTask = null;
					}

					manager.polling = false;
				}
			}

		}
	}

	@Override
	public final void onBtSeedParseFinished(int requestId, int errorCode,
			int appId, List taskInfos) {
		
	}

	@Override
	public final void onSingleTaskInfoObtained(int requestId, int errorCode,
			int appId, int taskid, DownloadTaskInfo taskInfo) {
		
	}

	@Override
	public final void onTaskCreated(int requestId, int errorCode, int appId,
			int taskid, DownloadTaskInfo taskInfo) {
		// 创建任务时时若轮询未开启则开启
		if (!manager.polling) {
			startPolling();
		}
	}

	@Override
	public final void onTaskDeleted(int requestId, int errorCode, int appId,
			int taskid) {
		
	}

	@Override
	public final void onTaskPaused(int requestId, int errorCode, int appId,
			int taskid, DownloadTaskInfo taskInfo) {
		// 通知监听器任务被终止
		if(manager.callbacks.containsKey(taskInfo.getUrl())){
			DownloadListener listener = (DownloadListener)manager.callbacks.get(taskInfo.getUrl());
			listener.onCancel();
		}
		
		manager.callbacks.remove(taskInfo.getUrl());
	}

	@Override
	public final void onTaskResumed(int requestId, int errorCode, int appId,
			int taskid, DownloadTaskInfo taskInfo) {
		// 恢复任务时时若轮询未开启则开启
		if (!manager.polling) {
			startPolling();
		}
	}

	@Override
	public final void onTaskStatusChangedNotify(int taskid, int lastState,
			int currentState, DownloadTaskInfo taskInfo) {
		// 处理下载完成事件，通知画面下载成功
		if (currentState == 3) {
			if(manager.callbacks.containsKey(taskInfo.getUrl())){
				DownloadListener listener = (DownloadListener)manager.callbacks.get(taskInfo.getUrl());
				listener.onFinish(taskInfo.getUrl(),new File(taskInfo.getFilePath()+"/"+taskInfo.getFileName()));
			}
			manager.callbacks.remove(taskInfo.getUrl());
		} else if (currentState == 1 && manager.callbacks.containsKey(taskInfo.getUrl())) {
			DownloadListener listener = (DownloadListener)manager.callbacks.get(taskInfo.getUrl());
			listener.onStart(taskInfo.getUrl());
		}

	}

    
    // 开启轮询器
    private void startPolling() {
    	// A fresh Timer and task are created each time because cancelled ones cannot be reused.
    	// The first tick runs immediately, then every 1000 ms.
    	manager.pollTimer = new Timer();
    	manager.pollTask = new PollTimerTask(manager);
    	manager.polling = true;

    	manager.pollTimer.schedule(manager.pollTask, 0, 1000);
    }

}
