package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.status.FileCategory;

import java.util.TimerTask;

final class VideoCheckTask extends TimerTask {
	final ServiceVideoObserver observer;

	VideoCheckTask(ServiceVideoObserver observer) {
		this.observer = observer;
	}

	@Override
	public final void run() {
		observer.service.startScan(FileCategory.VIDEO);
		// Cancelling the one-shot timer after the scan lets its thread end.
		observer.service.videoTimer.cancel();
	}
}
