/*
 * UI-thread task that closes the crop screen's progress dialog if it exists and is showing, then
 * toasts the given message.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.xcloud.widget.expand.ToastUtils;

final class ImageCutOutErrorToast implements Runnable {
	final ImageCutOutActivity activity;
	private final boolean dismissDialog;
	private final String message;

	ImageCutOutErrorToast(ImageCutOutActivity activity, String message) {
		this.activity = activity;
		this.dismissDialog = true;
		this.message = message;
	}

	@Override
	public void run() {
		// The only constructor sets this flag to true, so the dialog check always runs.
		if (dismissDialog) {
			if (activity.progressDialog != null) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}
		}

		ToastUtils.show(message, Toast.LENGTH_SHORT);
	}
}
