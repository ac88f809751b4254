/*
 * Holds one candidate pairing of camera preview and picture sizes with its scale and scale
 * difference, and prints them for logging.
 */
package com.priviren.newwifi.widget.activity;

import android.hardware.Camera;

final class CameraBestSize {

	final NewWifiCameraActivity activity;
	
	Camera.Size previewSize;
	
	Camera.Size picSize;
	
	float scale;
	
	float scaleDiff;
	
	CameraBestSize(NewWifiCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public String toString() {
		// Both sizes must be set before this is called, since their width and height are read
		// directly.
		return "BestSize [previewSize="
				+ previewSize.width + "," + previewSize.height
				+ ", picSize=" + picSize.width + "," + picSize.height
				+ ", scale=" + scale
				+ ", scaleDiff=" + scaleDiff
				+ "]";
	}
}
