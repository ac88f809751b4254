/*
 * Package-private, so only classes in com.cyvolio.downloadplatforms see it. It extends the public
 * client with init and uninit calls that return an int, plus setters for the connection listener,
 * the running-task listener and the network type.
 */
package com.cyvolio.downloadplatforms;

import com.cyvolio.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.cyvolio.downloadplatforms.callback.OnRunningTasksListener;
import com.cyvolio.downloadplatforms.interfaces.IXLDownloadClient;

/**
 * 下载客户端中只由下载服务调用的部分：初始化（含授权码校验）、反初始化和监听设置
 */
interface IXLDownloadClientInner extends IXLDownloadClient {

	int initDownloadService(String certificationId, String packageName, String appName);

	int uninitDownloadService();

	void setDownloadServiceConnListener(OnDownloadServiceConnListener listener);

	void removeDownloadServiceConnListener();

	void setOnRunningTaskListener(OnRunningTasksListener listener);

	void setEtmNetType(int netType);
}
