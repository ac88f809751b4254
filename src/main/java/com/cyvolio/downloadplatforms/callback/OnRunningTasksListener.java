/*
 * A single callback that receives a typed list of DownloadTaskInfo for the running tasks.
 */
package com.cyvolio.downloadplatforms.callback;

import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;

import java.util.List;

/**
 * 运行中（状态 1）任务列表的定时回调
 */
public interface OnRunningTasksListener {

	void onRunningTasks(List<DownloadTaskInfo> runningTasks);
}
