/*
 * Posted to the UI thread by ImageCutOutSaveTask once the avatar file is written. It closes the
 * progress dialog and then starts the upload of that file through the activity.
 */
package com.priviren.newwifi.widget.activity;

final class ImageCutOutSaveDone implements Runnable {
	private final String filePath;
	final ImageCutOutSaveTask owner;

	ImageCutOutSaveDone(ImageCutOutSaveTask owner, String filePath) {
		this.owner = owner;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		if (owner.activity.progressDialog != null) {
			if (owner.activity.progressDialog.isShowing()) {
				owner.activity.progressDialog.dismiss();
			}
		}

		owner.activity.uploadHeadImage(filePath);
	}
}
