/*
 * Dialog button handler that only dismisses the dialog; used as the cancel button of the router
 * validation dialog.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	
	final RouterBindDialogTask owner;
	
	CloseDialogListener(RouterBindDialogTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
