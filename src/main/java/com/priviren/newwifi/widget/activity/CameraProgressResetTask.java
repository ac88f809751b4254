/*
 * Resets the camera screen's progress bar to zero and makes it visible if it is not already shown.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

final class CameraProgressResetTask implements Runnable {
	
	final NewWifiCameraActivity activity;
	
	CameraProgressResetTask(NewWifiCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.progressBar.setProgress(0);
		if (!activity.progressBar.isShown()) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
