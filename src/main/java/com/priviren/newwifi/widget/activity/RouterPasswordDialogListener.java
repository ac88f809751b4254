package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

/**
 * OK button on the locked-router dialog. It passes the username to openLogin, then dismisses
 * the dialog.
 */
final class RouterPasswordDialogListener implements
		DialogInterface.OnClickListener {
	
	final RouterStatusHandler owner;
	private final String ssid;
	
	RouterPasswordDialogListener(RouterStatusHandler owner, String ssid) {
		this.owner = owner;
		this.ssid = ssid;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NewWifiWelcomeActivity.openLogin(owner.owner.owner.activity, ssid);
		dialog.dismiss();
	}
}
