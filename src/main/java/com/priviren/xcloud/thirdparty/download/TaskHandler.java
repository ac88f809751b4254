/*
 * Handles poll message 2001 by requesting all task infos for the manager's appId; the answer
 * arrives asynchronously in TaskStatusListener.onAllTaskInfoObtained. It is created in
 * DownloadManager's field initialiser.
 */
package com.priviren.xcloud.thirdparty.download;

import android.os.Handler;
import android.os.Message;

/**
 * @description
 * <p>
 * TaskHandler 轮询处理函数
 * </p>
 */
final class TaskHandler extends Handler {

	private final DownloadManager manager;

	TaskHandler(DownloadManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2001:
			// Requires DownloadClientHolder to hold a client, which onDownloadServiceInit sets
			// before posting the first 2001.
			DownloadClientHolder.getInstance().getClient()
					.getAllTaskInfos(manager.appId);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
