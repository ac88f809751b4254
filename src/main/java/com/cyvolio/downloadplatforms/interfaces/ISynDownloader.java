/*
 * Offers the same task operations as IAsynDownloader but has no listener setters and no Context
 * parameter. The queries (getAllTaskInfos, getTaskInfoById, parseBtSeedFile) return a
 * DownloadOperParam rather than an int, and init takes no arguments. createDownloadTask reports
 * the new id through a CreatedTaskId. countDownloadInfo takes a DownloadTaskInfo and returns
 * nothing.
 */
package com.cyvolio.downloadplatforms.interfaces;

import com.cyvolio.downloadplatforms.entity.CreatedTaskId;
import com.cyvolio.downloadplatforms.entity.DownloadOperParam;
import com.cyvolio.downloadplatforms.entity.DownloadParam;
import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;

/**
 * 同步下载器：操作在调用线程上完成并直接返回结果
 */
public interface ISynDownloader {

	void countDownloadInfo(DownloadTaskInfo taskInfo);

	int createDownloadTask(DownloadParam param, int usrData, long ext, CreatedTaskId createdTaskId);

	int deleteDownloadTask(int taskId, boolean isDeleteFile, int usrData);

	int deleteDownloadTaskByUrl(int taskType, String url, boolean isDeleteFile, int usrData);

	DownloadOperParam getAllTaskInfos(int usrData);

	DownloadOperParam getTaskInfoById(int taskId, int usrData);

	int init();

	DownloadOperParam parseBtSeedFile(String seedPath, int usrData);

	int pauseDownloadTask(int taskId, int usrData);

	int resumeDownloadTask(int taskId, int usrData);

	void setEtmNetType(int netType);

	int uninit();
}
