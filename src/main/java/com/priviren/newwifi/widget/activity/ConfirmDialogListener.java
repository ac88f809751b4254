/*
 * Dialog button listener that taps the login button, starting the same path as a manual login,
 * then dismisses the dialog.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final LoginDialogActivity activity;

	ConfirmDialogListener(LoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.loginButton.performClick();
		dialog.dismiss();
	}
}
