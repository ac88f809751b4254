/*
 * Debounces video content changes for LocalInspectService. Each change that ServiceInspector
 * reports as real cancels any pending timer and schedules a VideoCheckTask after the service's
 * debounceDelay, so a burst of changes ends in a single video scan.
 */
package com.priviren.xcloud.widget.service;

import android.database.ContentObserver;
import android.os.Handler;

import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.ServiceInspector;
import com.priviren.xcloud.status.FileCategory;

import java.util.Timer;

final class ServiceVideoObserver extends ContentObserver {
	final LocalInspectService service;

	ServiceVideoObserver(LocalInspectService service, Handler handler) {
		super(handler);
		this.service = service;
	}

	@Override
	public final void onChange(boolean selfChange) {
		boolean flag = ServiceInspector.hasChanged(service.context, FileCategory.VIDEO);
		Logger.debugWithTag("xCloud", "ContentObserverVideo onChange hasChange..." + flag);
		if (flag) {
			// Cancelling the old timer drops its pending check, so only the last change in a burst
			// leads to a scan.
			if (service.videoTimer != null) {
				service.videoTimer.cancel();
			}
			service.videoTimer = new Timer();
			service.videoTimer.schedule(new VideoCheckTask(this), service.debounceDelay);
		}
	}
}
