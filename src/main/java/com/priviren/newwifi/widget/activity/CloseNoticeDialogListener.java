/*
 * Dialog button handler for the notice dialog's confirm button; it only dismisses the dialog.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class CloseNoticeDialogListener implements DialogInterface.OnClickListener {
	
	final ShowNoticeDialogTask owner;
	
	CloseNoticeDialogListener(ShowNoticeDialogTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
