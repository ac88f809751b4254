/*
 * Handles the update request reply on the UI thread: success swaps the update button for an
 * animated updating hint and starts polling in the UPDATE state, and failure shows a toast.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class UpdateResultTask implements Runnable {
	final UpdateTask parent;
	private final RouterBaseResponse result;

	UpdateResultTask(UpdateTask parent, RouterBaseResponse baseResult) {
		this.parent = parent;
		this.result = baseResult;
	}

	@Override
	public final void run() {
		if (result.getSuccess()) {
			parent.fragment.updateButton.setVisibility(View.GONE);
			parent.fragment.hintText.setVisibility(View.VISIBLE);
			parent.fragment.hintText.setText(parent.fragment
					.getString(R.string.xcloud_plugin_updating));
			parent.fragment.updateIcon
					.setImageResource(R.drawable.icon_updating);
			parent.fragment.updateIcon
					.startAnimation(parent.fragment.iconAnimation);
			parent.fragment.updateIcon.setVisibility(View.VISIBLE);
			// Setting polling first lets the thread started by setState enter its loop; the UPDATE
			// state also makes onClick refuse the uninstall link until the state changes.
			parent.fragment.polling = true;
			parent.fragment.setState(OperationState.UPDATE);
			return;
		}
		ToastUtils.show(
				parent.fragment
						.getString(R.string.xcloud_plugin_update_request_failed),
				0);
	}
}
