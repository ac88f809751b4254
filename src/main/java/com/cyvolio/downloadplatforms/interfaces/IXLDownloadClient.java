/*
 * The public task API. Status listeners are added with setDownloadTaskStausListener and removed
 * one at a time or all together. The parameter orders differ between methods: deleteDownloadTask
 * takes userData before the file-deletion flag, and parseBtSeedFile takes userData first.
 * getDownloadInfoById and synGetTaskInfoById return their data directly instead of an int code.
 */
package com.cyvolio.downloadplatforms.interfaces;

import com.cyvolio.downloadplatforms.callback.OnDownloadTaskStatusListener;
import com.cyvolio.downloadplatforms.entity.DownloadInfo;
import com.cyvolio.downloadplatforms.entity.DownloadParam;
import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;

/**
 * 下载客户端：任务操作。返回 0 表示已受理（结果经任务状态监听回调），3 参数错误，5 服务未初始化，-1 同类操作进行中
 */
public interface IXLDownloadClient {

	int createDownloadTask(DownloadParam param, int userData);

	int deleteDownloadTask(int taskId, int userData, boolean isNeedDelFile);

	int getAllTaskInfos(int userData);

	DownloadInfo getDownloadInfoById(int taskId);

	int getTaskInfoById(int taskId, int userData);

	int parseBtSeedFile(int userData, String seedFilePath);

	int pauseDownloadTask(int taskId, int userData);

	int resumeDownloadTask(int taskId, int userData);

	void removeAllDownloadTaskStatusListener();

	boolean removeDownloadTaskStausListener(OnDownloadTaskStatusListener listener);

	void setDownloadTaskStausListener(OnDownloadTaskStatusListener listener);

	DownloadTaskInfo synGetTaskInfoById(int taskId, int userData);
}
