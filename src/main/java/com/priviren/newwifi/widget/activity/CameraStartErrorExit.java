/*
 * Run on the UI thread after CameraPreviewStarter fails; it shows the camera start error toast and
 * finishes that activity.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class CameraStartErrorExit implements Runnable {
	
	final CameraPreviewStarter task;
	
	CameraStartErrorExit(CameraPreviewStarter task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		ToastUtils.show(task.activity.getString(R.string.camera_start_error), 0);
		task.activity.finish();
	}
}
