package com.priviren.newwifi.widget.activity;

/**
 * A Runnable whose run does nothing; it only keeps the activity reference.
 */
final class CameraIdleTask implements Runnable {
	
	final NewWifiCameraActivity activity;
	
	CameraIdleTask(NewWifiCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {}
}
