/*
 * Posted by ImageCutOutUploadTask at the end of its run: closes the crop screen's progress dialog
 * when it exists and is showing.
 */
package com.priviren.newwifi.widget.activity;

final class UploadDismissTask implements Runnable {
	final ImageCutOutUploadTask owner;

	UploadDismissTask(ImageCutOutUploadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity.progressDialog != null) {
			if (owner.activity.progressDialog.isShowing()) {
				owner.activity.progressDialog.dismiss();
			}
		}
	}
}
