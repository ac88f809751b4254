package com.priviren.newwifi.widget.activity;

/**
 * Dismisses the welcome activity's progress dialog if it exists and is showing; posted when no
 * router was found.
 */
final class DismissProgressTask implements Runnable {
	
	final WelcomeRouterCheck owner;
	
	DismissProgressTask(WelcomeRouterCheck owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
			owner.activity.progressDialog.dismiss();
		}
	}
}
