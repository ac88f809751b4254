/*
 * Timer task that starts an audio scan on the owning service, then cancels its own timer so that
 * timer's thread ends after this single run.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.status.FileCategory;

import java.util.Timer;
import java.util.TimerTask;

final class AudioScanTask extends TimerTask {
	final AudioContentObserver observer;

	AudioScanTask(AudioContentObserver observer) {
		super();
		this.observer = observer;
	}

	@Override
	public final void run() {

		final Timer timer = this.observer.service.audioTimer;
		this.observer.service.startScan(FileCategory.AUDIO);
		timer.cancel();
	}
}
