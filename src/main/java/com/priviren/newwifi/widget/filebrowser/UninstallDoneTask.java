/*
 * Runs on the UI thread after PollingTask gives up: it closes the progress dialog if it is showing
 * and shows the uninstall-request-success toast.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class UninstallDoneTask implements Runnable {
	final PluginDetailFragment fragment;

	UninstallDoneTask(PluginDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.progressDialog != null
				&& fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		// There is only a default branch, so the same toast shows for every state.
		switch (fragment.state) {
		default:
			ToastUtils.show(
					fragment.getString(R.string.xcloud_plugin_uninstall_request_success),
					0);
		}
	}
}
