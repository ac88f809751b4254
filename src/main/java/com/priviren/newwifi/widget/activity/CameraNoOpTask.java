package com.priviren.newwifi.widget.activity;

/**
 * A Runnable whose run does nothing; it only keeps the activity reference.
 */
final class CameraNoOpTask implements Runnable {
	
	final NewWifiCameraActivity activity;
	
	CameraNoOpTask(NewWifiCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {}
}
