/*
 * Acts on the router login check on the UI thread; result must not be null. A failed request or an
 * unknown result type falls back to handleNoWifi. TYPE_LOGGED shows the locked-router dialog,
 * whose OK button leads to login. TYPE_NOT_LOGIN goes to handleLoggedRouter with the router.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.d.response.LoginResponse;

final class RouterStatusHandler implements Runnable {

	final RouterBindCheckCallback owner;
	private final LoginResponse result;
	private final Device router;

	RouterStatusHandler(RouterBindCheckCallback owner, LoginResponse result,
			Device router) {
		this.owner = owner;
		this.result = result;
		this.router = router;
	}
	
	@Override
	public final void run() {
		if (result.isSuccess()) {
			switch (result.getResult()) {
			case TYPE_LOGGED:
				// The username from the response fills the locked-router message and is later
				// passed to openLogin.
				String ssid = result.getUsername();
				CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(
						owner.owner.activity);
				dialogBuilder.setMessage(owner.owner.activity.getString(
						R.string.dialog_router_locked, new Object[] { ssid }));
				dialogBuilder.setPositiveButton(R.string.dialog_ok,
						new RouterPasswordDialogListener(this, ssid));
				// The dialog is built either way but only shown while the activity is not
				// finishing.
				if (!owner.owner.activity.isFinishing()) {
					dialogBuilder.create().show();
				}
				break;
			case TYPE_NOT_LOGIN:
				NewWifiWelcomeActivity.handleLoggedRouter(owner.owner.activity,
						router);
				break;
			default:
				owner.owner.activity.handleNoWifi();
			}
		} else {
			owner.owner.activity.handleNoWifi();
		}
	}
}
