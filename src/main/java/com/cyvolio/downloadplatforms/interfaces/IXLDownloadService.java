/*
 * The service-level API. initDownloadServices and uninitDownloadServices return int codes, and the
 * connection listener is set and removed here. getXLDownloadClient hands out the task client. The
 * network-change listener and the running-task listener each have their own setter.
 */
package com.cyvolio.downloadplatforms.interfaces;

import com.cyvolio.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.cyvolio.downloadplatforms.callback.OnNetWorkChangedListener;
import com.cyvolio.downloadplatforms.callback.OnRunningTasksListener;

/**
 * 下载服务：经 LocalBinder 交给绑定方
 */
public interface IXLDownloadService {

	IXLDownloadClient getXLDownloadClient();

	int initDownloadServices();

	void removeDownloadServiceConnListener();

	void setDownloadServiceListener(OnDownloadServiceConnListener listener);

	void setNetWorkChangedListener(OnNetWorkChangedListener listener);

	void setOnRunningTaskListener(OnRunningTasksListener listener);

	int uninitDownloadServices();
}
