/*
 * Receives the download service's init and uninit results and updates DownloadManager.state. On
 * success it publishes the client to DownloadClientHolder, attaches the manager's task status
 * listener and triggers one task-list poll. On uninit it removes listeners and clears the holder.
 */
package com.priviren.xcloud.thirdparty.download;

import android.os.Message;

import com.cyvolio.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.cyvolio.downloadplatforms.interfaces.IXLDownloadClient;

/**
 * @description
 * <p>
 * DownloadServiceConnListener 下载服务初始化和解初始化监听器
 * </p>
 */
final class DownloadServiceConnListener implements OnDownloadServiceConnListener {

	private final DownloadManager manager;

	DownloadServiceConnListener(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onDownloadServiceInit(int errorCode, int msgid) {
		if (errorCode == 0) {

			// ClientHolder
			DownloadClientHolder.getInstance().setClient(manager.service.getXLDownloadClient());
			
			// 这一句在服务初始化成功后调用,且只调用一次，用来设置各种监听器的
			// 检查是否实现IXLDownloadClient接口，是则设置监听
			if (manager.service.getXLDownloadClient() instanceof IXLDownloadClient)
				manager.service.getXLDownloadClient().setDownloadTaskStausListener(manager.taskStatusListener);
			
			// This one-off poll fills `taskInfos`, so startDownload can find tasks left from
			// earlier runs before any timer exists.
			Message msg = manager.handler.obtainMessage();
			msg.what = 2001;
			msg.sendToTarget();

			manager.state = DownloadManager.STATE_INITIALISED;

		} else {
			if (manager.state != 4) {
				manager.state = DownloadManager.STATE_INIT_FAILED;
			} else {
				manager.state = DownloadManager.STATE_INITIALISED;
			}
		}

	}

	@Override
	public final void onDownloadServiceUninit(int errorCode, int msgid) {
		if (errorCode == 0) {
			// 这一句在服务解初始化后调用,且仅调用一次，用来删除各种监听器
			DownloadClientHolder.getInstance().getClient().removeAllDownloadTaskStatusListener();
			manager.service.removeDownloadServiceConnListener();

			// ClientHolder
			DownloadClientHolder.getInstance().setClient(null);

			manager.state = DownloadManager.STATE_UNINITIALISED;
		} else {
			manager.state = DownloadManager.STATE_UNINITIALISE_FAILED;
		}
	}

}
