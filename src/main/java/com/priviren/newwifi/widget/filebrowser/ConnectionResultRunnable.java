/*
 * UI-thread follow-up to CheckConnectionTask that first closes the fragment's progress dialog and
 * then reports the reset result. On success it disconnects from the device, shows a toast and
 * switches MainActivity to the main status mode; on failure it only shows a toast.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.activity.MainActivity;
import com.priviren.newwifi.widget.activity.MainMode;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ConnectionResultRunnable implements Runnable {
	final CheckConnectionTask owner;
	private final RouterBaseResponse result;
	
	ConnectionResultRunnable(CheckConnectionTask owner,
			RouterBaseResponse result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public final void run() {
		// The dialog may be null or already closed, so both are checked before dismissing.
		if ((this.owner.owner.progressDialog != null)
				&& this.owner.owner.progressDialog.isShowing()) {
			this.owner.owner.progressDialog.dismiss();
		}
		if (this.result.getSuccess()) {
			CloudConnectionHelper.disconnectFromDevice(this.owner.owner
					.getActivity().getApplicationContext());
			// The cast below throws if the host activity is not a MainActivity.
			ToastUtils.showResource(R.string.session_login_success_message, 0);
			((MainActivity) this.owner.owner.getActivity())
					.setMode(MainMode.MODE_MAIN_STATUS);
		} else {
			ToastUtils
					.showResource(R.string.session_checking_current_message, 0);
		}
	}
}
