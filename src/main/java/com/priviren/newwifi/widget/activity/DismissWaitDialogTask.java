package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.widget.expand.ProgressDialog;

/**
 * Dismisses the given wait dialog if it is still showing, so a dialog that is null or already
 * closed is left alone.
 */
final class DismissWaitDialogTask implements Runnable {
	
	final CloudRouterLookupTask owner;
	private final ProgressDialog dialog;
	
	DismissWaitDialogTask(CloudRouterLookupTask owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
