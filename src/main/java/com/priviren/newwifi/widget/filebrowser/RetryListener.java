/*
 * Dialog button listener that restarts loading on the fragment; it does not dismiss the dialog
 * itself.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.DialogInterface;

final class RetryListener implements DialogInterface.OnClickListener {
	final CloudHomeFragment owner;
	
	RetryListener(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.startLoading();
	}
}
