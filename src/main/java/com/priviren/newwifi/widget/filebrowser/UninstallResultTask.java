/*
 * Handles the uninstall request reply on the UI thread: success shows a non-cancelable progress
 * dialog and starts status polling, and failure shows a toast.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class UninstallResultTask implements Runnable {
	final UninstallTask parent;
	private final RouterBaseResponse result;

	UninstallResultTask(UninstallTask parent, RouterBaseResponse baseResult) {
		this.parent = parent;
		this.result = baseResult;
	}

	@Override
	public final void run() {
		if (result.getSuccess()) {
			parent.fragment.progressDialog = ProgressDialog
					.showWithMessage(
							parent.fragment.getActivity(),
							parent.fragment
									.getString(R.string.xcloud_plugin_uninstalling));
			parent.fragment.progressDialog.setCancelable(false);
			// polling must be true before setState starts the poll thread, or its loop exits at
			// once; the dialog stays up until UninstallDoneTask dismisses it.
			parent.fragment.polling = true;
			parent.fragment.setState(OperationState.UNINSTALL);
			return;
		}
		ToastUtils.show(
				parent.fragment
						.getString(R.string.xcloud_plugin_uninstall_request_failed),
				0);
	}
}
