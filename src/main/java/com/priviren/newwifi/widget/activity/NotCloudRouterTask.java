package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * The router found on this network is too old to be set up from the app: says so, and leaves the
 * welcome screen as it is.
 */
final class NotCloudRouterTask implements Runnable {

	final NewWifiWelcomeActivity activity;

	NotCloudRouterTask(NewWifiWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		ToastUtils.showResource(R.string.router_version_too_old, Toast.LENGTH_LONG);
	}
}
