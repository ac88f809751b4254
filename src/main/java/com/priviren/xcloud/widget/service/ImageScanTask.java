/*
 * Timer task that starts an image scan on the owning service, then cancels its own timer so that
 * timer's thread ends after this single run.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.status.FileCategory;

import java.util.Timer;
import java.util.TimerTask;

final class ImageScanTask extends TimerTask {
	final ImageContentObserver observer;

	ImageScanTask(ImageContentObserver observer) {
		super();
		this.observer = observer;
	}

	@Override
	public final void run() {

		final Timer timer = observer.service.imageTimer;
		observer.service.startScan(FileCategory.IMAGE);
		timer.cancel();
	}
}
