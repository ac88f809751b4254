/*
 * Reaches the fragment through SyncSetupCallback and its syncSetupRunnable, and closes the
 * fragment's change dialog when one exists and is showing. It then shows the update_fail_try_later
 * toast in every case.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class DismissAndToastTask implements Runnable {
	final SyncSetupCallback owner;
	
	DismissAndToastTask(SyncSetupCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if ((this.owner.syncSetupRunnable.fragment.changeDialog != null)
				&& this.owner.syncSetupRunnable.fragment.changeDialog.isShowing()) {
			this.owner.syncSetupRunnable.fragment.changeDialog.dismiss();
		}
		ToastUtils.show(
				this.owner.syncSetupRunnable.fragment
						.getString(R.string.update_fail_try_later), 0);
	}
}
