/*
 * Dialog button listener that only dismisses the dialog it was clicked in and takes no other
 * action.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final LoginDialogActivity activity;

	DismissDialogListener(LoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
