package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.data.Device;

/**
 * Runs on the UI thread after the WAN check and always dismisses the progress dialog first. With
 * no line it goes to handleNoWifi; with a line but no net access it offers to open the router's
 * page. With both it does nothing more here, since WelcomeRouterCheck goes on to the account
 * check.
 */
final class RouterBindDialogTask implements Runnable {
	
	final WelcomeRouterCheck owner;
	private final boolean connected;
	private final boolean bound;
	private final Device router;
	
	RouterBindDialogTask(WelcomeRouterCheck owner, boolean connected, boolean bound,
			Device router) {
		this.owner = owner;
		this.connected = connected;
		this.bound = bound;
		this.router = router;
	}
	
	@Override
	public final void run() {
		if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
			owner.activity.progressDialog.dismiss();
		}
		if (!connected) {
			owner.activity.handleNoWifi();
		} else if (!bound) {
			CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(owner.activity);
			dialogBuilder.setMessage(owner.activity.getString(R.string.wizard_validate_router));
			dialogBuilder.setPositiveButton(R.string.dialog_ok,
					new OpenRouterPageListener(this, router));
			dialogBuilder.setNegativeButton(R.string.dialog_cancel, new CloseDialogListener(this));
			// Skipped while the activity is finishing, so no dialog window is opened for an
			// activity that is closing.
			if (!owner.activity.isFinishing()) {
				dialogBuilder.create().show();
			}
		}
	}
}
