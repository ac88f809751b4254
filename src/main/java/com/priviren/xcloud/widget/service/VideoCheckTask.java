/*
 * Delayed task that starts a video scan on the observer's LocalInspectService, then cancels the
 * timer it ran on.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.status.FileCategory;

import java.util.Timer;
import java.util.TimerTask;

final class VideoCheckTask extends TimerTask {
	final ServiceVideoObserver observer;

	VideoCheckTask(ServiceVideoObserver observer) {
		this.observer = observer;
	}

	@Override
	public final void run() {
		// The timer is read before scanning because onChange may replace service.videoTimer with a
		// new timer while the scan runs.
		final Timer timer = observer.service.videoTimer;
		observer.service.startScan(FileCategory.VIDEO);
		timer.cancel();
	}
}
