/*
 * OK-button listener for the update dialog: it starts the fragment's background task through the
 * ConfirmDialogTask it holds, then dismisses the dialog.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.DialogInterface;

final class ConfirmOkListener implements DialogInterface.OnClickListener {
	final ConfirmDialogTask owner;
	
	ConfirmOkListener(ConfirmDialogTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.owner.runBackgroundTask();
		dialog.dismiss();
	}
}
