/*
 * Dispatches the camera screen's button clicks to the activity, whose fields hold the shared
 * camera state. Flash clicks cycle through the activity's flash mode list and push the chosen mode
 * to the camera. Switch clicks close the current camera and open the other one, keyed on the
 * string in photoPath.
 */
package com.priviren.newwifi.widget.activity;

import android.hardware.Camera;
import android.view.View;

import com.priviren.newwifi.R;

/**
 * Handles the Ok (which leaves), shutter, flash and camera-switch buttons of the camera screen.
 */
final class CameraControlListener implements View.OnClickListener {
	
	final NewWifiCameraActivity activity;
	
	CameraControlListener(NewWifiCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			activity.onBackPressed();
			break;
		case R.id.btn_shutter:
			NewWifiCameraActivity.takePicture(activity);
			break;
		case R.id.btn_flash:
			// Flash changes are ignored while autofocus is running.
			if (!activity.focusing) {
				// The index wraps around; with three modes, index 2 goes back to 0.
				if (activity.flashModeIndex < NewWifiCameraActivity.flashModes.length - 1) {
					activity.flashModeIndex++;
				} else {
					activity.flashModeIndex = 0;
				}
				String mode = NewWifiCameraActivity.flashModes[activity.flashModeIndex];
				// Without parameters the index still advances but no mode is applied and the icon
				// is left as it was.
				if (activity.cameraParams != null) {
					activity.cameraParams.setFlashMode(mode);
					// Only the auto, on and off modes change the icon; any other mode in the list
					// keeps the previous icon.
					if (Camera.Parameters.FLASH_MODE_AUTO.equals(mode)) {
						activity.flashButton.setImageResource(R.drawable.camera_ic_flash_auto);
					} else if (Camera.Parameters.FLASH_MODE_ON.equals(mode)) {
						activity.flashButton.setImageResource(R.drawable.camera_ic_flash_on);
					} else if (Camera.Parameters.FLASH_MODE_OFF.equals(mode)) {
						activity.flashButton.setImageResource(R.drawable.camera_ic_flash_off);
					}
					if (activity.camera != null) {
						activity.camera.setParameters(activity.cameraParams);
					}
				}
			}
			break;
		case R.id.btn_switch:
			// The old camera is stopped and released before the other one is opened, because
			// Camera.open fails on a camera that is still held; a photoPath other than the two
			// known strings does nothing.
			if ("back_camera".equals(activity.photoPath)) {
				activity.camera.stopPreview();
				activity.previewing = false;
				activity.camera.release();
				activity.camera = null;
				activity.photoPath = "front_camera";
				activity.camera = Camera.open(NewWifiCameraActivity
						.getCameraId(activity, activity.photoPath));
				NewWifiCameraActivity.configureCamera(activity, activity.camera, activity.uiState,
						activity.uiFlag);
				activity.startPreview();
			} else if ("front_camera".equals(activity.photoPath)) {
				activity.camera.stopPreview();
				activity.previewing = false;
				activity.camera.release();
				activity.camera = null;
				activity.photoPath = "back_camera";
				activity.camera = Camera.open(NewWifiCameraActivity
						.getCameraId(activity, activity.photoPath));
				NewWifiCameraActivity.configureCamera(activity, activity.camera, activity.uiState,
						activity.uiFlag);
				activity.startPreview();
			}
			break;
		}
	}
}
