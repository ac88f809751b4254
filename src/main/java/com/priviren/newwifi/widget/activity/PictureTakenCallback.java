package com.priviren.newwifi.widget.activity;

import android.hardware.Camera;

/**
 * Receives the captured image bytes and passes them to SavePictureTask as a one-element array,
 * whose first element it reads.
 */
final class PictureTakenCallback implements Camera.PictureCallback {
	
	final NewWifiCameraActivity activity;
	
	PictureTakenCallback(NewWifiCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPictureTaken(byte[] rawData, Camera camera) {
		new SavePictureTask(activity).execute(new byte[][] { rawData });
	}
}
