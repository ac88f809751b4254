/*
 * Timer tick that posts message 2001 to the manager's handler once per period, only while the
 * service is initialised, so polling moves onto the handler's thread.
 */
package com.priviren.xcloud.thirdparty.download;

import android.os.Message;

import java.util.TimerTask;

/**
 * @description
 * <p>
 * PollTimerTask 轮询定时器
 * </p>
 */
final class PollTimerTask extends TimerTask {

	private final DownloadManager manager;

	PollTimerTask(DownloadManager manager) {
		super();

		this.manager = manager;
	}

	@Override
	public final void run() {
		if (manager.state == DownloadManager.STATE_INITIALISED) {
			Message msg = manager.handler.obtainMessage();
			msg.what = 2001;
			msg.sendToTarget();
		}
	}

}
