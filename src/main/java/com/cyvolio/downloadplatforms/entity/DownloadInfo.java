package com.cyvolio.downloadplatforms.entity;

/**
 * 任务的下载字节统计（DownloadCounterDB 的一行）
 */
public class DownloadInfo {

	// 任务ID
	public int mTaskId;
	// 原始资源下载字节数
	public long mOriginResDlBytes;
	// 已下载字节数
	public long mDownloadedDlBytes;
}
