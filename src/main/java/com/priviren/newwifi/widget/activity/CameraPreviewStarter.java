/*
 * Starts the camera preview on its own thread and marks previewing only once startPreview returns.
 * Any failure is handed to the UI thread, which shows an error and finishes the activity.
 */
package com.priviren.newwifi.widget.activity;

final class CameraPreviewStarter extends Thread {
	
	final NewWifiCameraActivity activity;
	
	CameraPreviewStarter(NewWifiCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			if (activity.camera != null) {
				activity.camera.startPreview();
				activity.previewing = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new CameraStartErrorExit(this));
		}
	}
}
