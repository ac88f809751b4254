/*
 * Bridges Android's service binding to DownloadManager. On connect, it casts the binder to the
 * download service's LocalBinder, stores the service on the manager and starts initialisation at
 * most once per lifecycle. On disconnect, it drops the service and marks it unbound.
 */
package com.priviren.xcloud.thirdparty.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyvolio.downloadplatforms.XLDownloadService;
import com.cyvolio.downloadplatforms.interfaces.IXLDownloadService;

/**
 * @description
 * <p>
 * DownloadServiceConnection 下载服务连接
 * </p>
 */
final class DownloadServiceConnection implements ServiceConnection {

	private final DownloadManager manager;

	DownloadServiceConnection(final DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		XLDownloadService.LocalBinder downloadBinder = (XLDownloadService.LocalBinder) service;
		this.manager.service = downloadBinder.getXLDownloadService();

		// Skipped while initialising, initialised or uninitialising, so a rebind during those
		// states does not register the listener or run init a second time.
		if ((manager.service instanceof IXLDownloadService)
				&& manager.state != DownloadManager.STATE_INITIALISING
				&& manager.state != DownloadManager.STATE_INITIALISED
				&& manager.state != DownloadManager.STATE_UNINITIALISING) {

			manager.state = DownloadManager.STATE_INITIALISING;

			// 这一句在服务绑定后调用，且只调用一次，用来设置初始化以及初始化结果通知接口
			manager.service
					.setDownloadServiceListener(manager.serviceConnListener);

			// 这一句在服务绑定后调用，且只调用一次，用来执行初始化操作
			manager.service.initDownloadServices();
		}

		manager.serviceState = DownloadManager.STATE_BOUND;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Later startDownload calls would reach a null service if `state` were still initialised.
		this.manager.service = null;
		this.manager.serviceState = DownloadManager.STATE_UNBIND;
	}

}
