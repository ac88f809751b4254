/*
 * Dialog button listener that closes the dialog first and then calls toggleSetting on the owning
 * fragment, in that order.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.DialogInterface;

final class DismissAndResetListener implements DialogInterface.OnClickListener {
	final CloudHomeFragment owner;
	
	DismissAndResetListener(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.toggleSetting();
	}
}
