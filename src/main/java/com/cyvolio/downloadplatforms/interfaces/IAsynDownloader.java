/*
 * Task operations return an int and take a userData int, and createDownloadTask also fills a
 * CreatedTaskId out-parameter. init takes an Android Context. setConnListener registers an
 * IDownloadConnector for the init and uninit outcomes, and setDownloadListener registers the
 * task-status listener. synGetTaskInfoById differs from the rest: it returns a DownloadTaskInfo
 * directly instead of an int code.
 */
package com.cyvolio.downloadplatforms.interfaces;

import android.content.Context;

import com.cyvolio.downloadplatforms.callback.OnDownloadTaskStatusListener;
import com.cyvolio.downloadplatforms.callback.OnRunningTasksListener;
import com.cyvolio.downloadplatforms.entity.CreatedTaskId;
import com.cyvolio.downloadplatforms.entity.DownloadParam;
import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;

/**
 * 异步下载器：操作结果通过已设置的监听回调
 */
public interface IAsynDownloader {

	int createDownloadTask(DownloadParam param, int userData, long phubId, CreatedTaskId taskId);

	int resumeDownloadTask(int taskId, int userData);

	int pauseDownloadTask(int taskId, int userData);

	int deleteDownloadTask(int taskId, boolean delFlag, int userData);

	int deleteDownloadTaskByUrl(int protocolType, String url, boolean delFlag, int userData);

	int getAllTaskInfos(int userData);

	int getTaskInfoById(int taskId, int userData);

	int init(Context context);

	int parseBtSeedFile(String torrentFilePathName, int userData);

	int uninit();

	int setDownloadListener(OnDownloadTaskStatusListener listener);

	int setConnListener(IDownloadConnector listener);

	void setEtmNetType(int netType);

	void setOnRunningTaskListener(OnRunningTasksListener listener);

	DownloadTaskInfo synGetTaskInfoById(int taskId, int usrData);
}
