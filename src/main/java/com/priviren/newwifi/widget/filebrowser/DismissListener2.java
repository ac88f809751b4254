/*
 * Dialog button listener that only dismisses the clicked dialog; onClick does not touch the
 * fragment it holds.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.DialogInterface;

final class DismissListener2 implements DialogInterface.OnClickListener {
	final CloudHomeFragment owner;
	
	DismissListener2(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
