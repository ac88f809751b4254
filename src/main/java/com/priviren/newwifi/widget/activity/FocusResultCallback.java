package com.priviren.newwifi.widget.activity;

import android.hardware.Camera;

import com.priviren.newwifi.R;

/**
 * Receives the autofocus result: it clears the activity's focusing state, shows a success or
 * failure icon, then hides the indicator after 500 ms.
 */
final class FocusResultCallback implements Camera.AutoFocusCallback {

	final NewWifiCameraActivity activity;
	
	FocusResultCallback(NewWifiCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		// Clearing focusing first lets the flash button respond again.
		NewWifiCameraActivity.resetFocusing(activity);
		if (success) {
			activity.focusView.setBackgroundResource(R.drawable.camera_ic_focus_succeed);
		} else {
			activity.focusView.setBackgroundResource(R.drawable.camera_ic_focus_failed);
		}
		activity.handler.postDelayed(activity.hideFocusRunnable, 500);
	}
}
