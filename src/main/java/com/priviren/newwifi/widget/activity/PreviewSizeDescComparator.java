/*
 * Sorts camera sizes by width plus height, largest first; 1280x720 against 640x480 returns -880,
 * so 1280x720 comes first.
 */
package com.priviren.newwifi.widget.activity;

import android.hardware.Camera;

import java.util.Comparator;

final class PreviewSizeDescComparator implements Comparator<Camera.Size> {
	final NewWifiCameraActivity activity;

	PreviewSizeDescComparator(NewWifiCameraActivity capture) {
		this.activity = capture;
	}

	public final int compare(Camera.Size a, Camera.Size b) {
		return b.width - a.width + b.height - a.height;
	}
}
