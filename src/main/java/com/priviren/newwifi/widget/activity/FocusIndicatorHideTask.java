package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

/**
 * Hides the focus indicator and puts back the neutral focus image, so the next focus starts
 * without the previous success or failure icon.
 */
final class FocusIndicatorHideTask implements Runnable {
	
	final NewWifiCameraActivity activity;
	
	FocusIndicatorHideTask(NewWifiCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.focusView.setVisibility(View.GONE);
		activity.focusView.setBackgroundResource(R.drawable.camera_ic_focus);
	}
}
