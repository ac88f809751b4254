/*
 * UI task posted when taking a picture throws; it toasts camera_take_picture_failed and finishes
 * the camera activity.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * 照相失败
 */
final class TakePictureFailedTask implements Runnable {
	final TakePictureThread pictureThread;

	TakePictureFailedTask(TakePictureThread capture) {
		this.pictureThread = capture;
	}

	public final void run() {
		ToastUtils.show(pictureThread.activity.getString(R.string.camera_take_picture_failed), 0);
		pictureThread.activity.finish();
	}
}
