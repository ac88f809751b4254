/*
 * Tells the user the camera could not start, using a toast from the string resources, then closes
 * the camera activity.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class CameraFinishErrorTask implements Runnable {
	
	final NewWifiCameraActivity activity;
	
	CameraFinishErrorTask(NewWifiCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ToastUtils.show(activity.getString(R.string.camera_start_error), 0);
		activity.finish();
	}
}
