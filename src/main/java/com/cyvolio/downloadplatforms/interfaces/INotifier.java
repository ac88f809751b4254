/*
 * A single method that reports a task's new state and error code, together with its
 * DownloadTaskInfo.
 */
package com.cyvolio.downloadplatforms.interfaces;

import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;

/**
 * 底层任务状态变化通知
 */
public interface INotifier {

	void onTaskStateChangedNotify(int taskId, int taskState, int errorCode, DownloadTaskInfo taskInfo);
}
