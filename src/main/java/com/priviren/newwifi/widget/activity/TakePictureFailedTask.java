package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * 照相失败
 */
final class TakePictureFailedTask implements Runnable {
	final TakePictureThread pictureThread;

	TakePictureFailedTask(TakePictureThread capture) {
		this.pictureThread = capture;
	}

	/**
	 * Shows the failure message, then closes the camera activity.
	 */
	public final void run() {
		ToastUtils.show(pictureThread.activity.getString(2131296458), 0);
		pictureThread.activity.finish();
	}
}
