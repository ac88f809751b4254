/*
 * Debounces change notifications for images: only when ServiceInspector reports a real image
 * change is the service's pending image timer cancelled and replaced by one that runs
 * ImageScanTask after debounceDelay. A burst of changes therefore yields a single scan after the
 * last one.
 */
package com.priviren.xcloud.widget.service;

import android.database.ContentObserver;
import android.os.Handler;

import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.ServiceInspector;
import com.priviren.xcloud.status.FileCategory;

import java.util.Timer;

final class ImageContentObserver extends ContentObserver {
	ImageContentObserver(LocalInspectService service, Handler handler) {
		super(handler);
		this.service = service;
	}

	final LocalInspectService service;

	@Override
	public final void onChange(boolean selfChange) {
		boolean hasChange = ServiceInspector.hasChanged(this.service.context, FileCategory.IMAGE);/// 是不是重新,有改变的图片
		Logger.debugWithTag("xCloud", "ContentObserverImage onChange hasChange..." + hasChange);
		
		if (hasChange) {
			if (this.service.imageTimer != null) this.service.imageTimer.cancel();
			this.service.imageTimer = new Timer();
			this.service.imageTimer.schedule(new ImageScanTask(this), this.service.debounceDelay);
		}
	}
}
