/*
 * Dialog button listener that only dismisses the clicked dialog; onClick does not touch the
 * fragment it holds.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final CloudHomeFragment owner;
	
	DismissListener(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
