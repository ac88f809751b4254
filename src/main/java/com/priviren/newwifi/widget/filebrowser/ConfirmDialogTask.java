/*
 * Turns a router latest-version response into UI feedback. A failed or empty offer gives a toast.
 * A confirm dialog appears when the stored version in syncAccount compares LESS_THAN the offered
 * one. Its OK button reaches the fragment's runBackgroundTask through ConfirmOkListener, and
 * Cancel only dismisses the dialog.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.text.TextUtils;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.d.router.model.RouterLatestVersion;
import com.priviren.xcloud.image.AppVersion;
import com.priviren.xcloud.status.CompareResult;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ConfirmDialogTask implements Runnable {
	final CloudHomeFragment owner;
	private final RouterLatestVersion result;

	ConfirmDialogTask(CloudHomeFragment owner,
			RouterLatestVersion result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void run() {
		if (this.result.getSuccess()) {
			// A nonzero size or a missing version code means there is no offer to show. Size -3
			// gets the updated_message toast; any other value gets update_fail_try_later.
			if ((this.result.getSize() != 0)
					|| TextUtils.isEmpty(this.result
							.getVersionCode())) {
				if (this.result.getSize() == -3) {
					ToastUtils.show(
							this.owner
									.getString(R.string.updated_message),
							0);
				} else {
					ToastUtils.show(
							this.owner
									.getString(R.string.update_fail_try_later),
							0);
				}
			} else {
				// The version code is normalized with argument 4 once, so the dialog title shows
				// the same string that was compared.
				String bestVersion = AppVersion.normalizeVersion(
						this.result.getVersionCode(), 4);
				CompareResult compareResult = AppVersion.compareVersion(
						this.owner.syncAccount,
						bestVersion);
				// Only LESS_THAN opens the dialog; every other result shows updated_message.
				if (compareResult == CompareResult.LESS_THAN) {
					CustomDialogBuilder builder = new CustomDialogBuilder(
							this.owner.getActivity());
					builder.setTitle(this.owner.getString(
							R.string.register_update, bestVersion));
					builder.setMessage(this.owner.getString(
							R.string.register_update_message,
							this.owner.syncAccount));
					builder.setPositiveButton(R.string.ok,
							new ConfirmOkListener(this));
					builder.setNegativeButton(R.string.cancel,
							new CancelListener(this));
					builder.create().show();
				} else {
					ToastUtils.show(
							this.owner
									.getString(R.string.updated_message),
							0);
				}
			}
		} else {
			ToastUtils.show(
					this.owner.getString(R.string.update_fail_try_later),
					0);
		}
	}
}
