/*
 * Debounces change notifications for audio: only when ServiceInspector reports a real audio change
 * is the service's pending audio timer cancelled and replaced by one that runs AudioScanTask after
 * debounceDelay. A burst of changes therefore yields one scan after the last one.
 */
package com.priviren.xcloud.widget.service;

import android.database.ContentObserver;
import android.os.Handler;

import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.ServiceInspector;
import com.priviren.xcloud.status.FileCategory;

import java.util.Timer;

final class AudioContentObserver extends ContentObserver {
	AudioContentObserver(LocalInspectService service, Handler handler) {
		super(handler);
		this.service = service;
	}

	final LocalInspectService service;

	@Override
	public final void onChange(boolean selfChange) {
		boolean hasChange = ServiceInspector.hasChanged(this.service.context, FileCategory.AUDIO);
		Logger.debugWithTag("xCloud", "ContentObserverAudio onChange hasChange....." + hasChange);
		
		if (hasChange) {
			if (this.service.audioTimer != null) this.service.audioTimer.cancel();
			this.service.audioTimer = new Timer();
			this.service.audioTimer.schedule(new AudioScanTask(this), this.service.debounceDelay);
		}
	}
}
