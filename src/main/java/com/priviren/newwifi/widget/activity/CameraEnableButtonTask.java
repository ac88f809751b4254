/*
 * Re-enables the shutter button when posted, typically after a capture cycle finishes.
 */
package com.priviren.newwifi.widget.activity;

final class CameraEnableButtonTask implements Runnable {
	final NewWifiCameraActivity activity;
	
	CameraEnableButtonTask(NewWifiCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.shutterButton.setEnabled(true);
	}
}
