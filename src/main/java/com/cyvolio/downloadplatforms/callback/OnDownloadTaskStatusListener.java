/*
 * Callbacks for the results of task operations. The per-task ones carry taskId, state and, except
 * onTaskStatusChangedNotify, an errorCode; all but onTaskDeleted also pass the task's
 * DownloadTaskInfo. The two list-wide callbacks take a raw List, so element types are not checked
 * at compile time. Every callback has a usrData int.
 */
package com.cyvolio.downloadplatforms.callback;

import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;

import java.util.List;

/**
 * 下载任务操作结果和状态变化监听
 */
public interface OnDownloadTaskStatusListener {

	void onSingleTaskInfoObtained(int taskId, int usrData, int state, int errorCode, DownloadTaskInfo taskInfo);

	void onTaskCreated(int taskId, int usrData, int state, int errorCode, DownloadTaskInfo taskInfo);

	void onTaskDeleted(int taskId, int usrData, int state, int errorCode);

	void onTaskPaused(int taskId, int usrData, int state, int errorCode, DownloadTaskInfo taskInfo);

	void onTaskResumed(int taskId, int usrData, int state, int errorCode, DownloadTaskInfo taskInfo);

	void onTaskStatusChangedNotify(int taskId, int usrData, int state, DownloadTaskInfo taskInfo);

	void onAllTaskInfoObtained(int usrData, int state, int errorCode, List taskInfos);

	void onBtSeedParseFinished(int usrData, int state, int errorCode, List seedInfos);
}
