/*
 * Package-private subclass of DownloadTaskInfo that adds two plain long fields for start and end
 * time. Each setter stores the value and each getter returns it unchanged.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import com.cyvolio.downloadplatforms.entity.DownloadTaskInfo;

/**
 * 下载引擎返回的任务信息，另带任务开始和结束时间
 */
class XLDownloadTaskInfo extends DownloadTaskInfo {

	private long mStartTime;
	private long mEndTime;

	public long getStartTime() {
		return mStartTime;
	}

	public void setStartTime(long startTime) {
		mStartTime = startTime;
	}

	public long getEndTime() {
		return mEndTime;
	}

	public void setEndTime(long endTime) {
		mEndTime = endTime;
	}
}
