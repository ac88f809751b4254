/*
 * Background thread that starts a capture. No shutter, raw or postview callbacks are passed, so
 * only the activity's pictureCallback receives the JPEG data; a null camera does nothing, and a
 * throw posts TakePictureFailedTask.
 */
package com.priviren.newwifi.widget.activity;

/**
 * 照相线程
 */
final class TakePictureThread extends Thread {
	final NewWifiCameraActivity activity;

	TakePictureThread(NewWifiCameraActivity capture) {
		this.activity = capture;
	}

	public final void run() {
		try {
			if (this.activity.camera != null) {
				this.activity.camera.takePicture(null, null, null,
						this.activity.pictureCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.runOnUiThread(new TakePictureFailedTask(this));
		}
	}
}
