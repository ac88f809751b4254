/*
 * Dialog button listener whose click only dismisses the dialog, leaving the ConfirmDialogTask it
 * holds untouched.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	final ConfirmDialogTask owner;
	
	CancelListener(ConfirmDialogTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
