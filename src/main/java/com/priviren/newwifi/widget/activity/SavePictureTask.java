/*
 * Saves a captured photo in the background, then opens the preview screen for it. The first byte
 * array passed to execute is written as a JPEG. The resulting path goes to CameraPreviewActivity
 * with request code 5, which the camera activity's result handling must match, and capture is
 * restarted.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.image.FileHelper;
import com.priviren.xcloud.image.FileUtils;

final class SavePictureTask extends AsyncTask {
	
	final NewWifiCameraActivity activity;
	
	SavePictureTask(NewWifiCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		byte[] rawData = ((byte[][]) params)[0];
		new StringBuilder(String.valueOf(FileUtils.getStoragePath())).append(AppConstants.CAMERA_DIR).toString();
		String filePath = FileHelper.saveJpeg(rawData);
		Intent intent = new Intent(activity, CameraPreviewActivity.class);
		intent.putExtra("filePath", filePath);
		activity.startActivityForResult(intent, 5);
		activity.startCapture();
		return null;
	}
}
