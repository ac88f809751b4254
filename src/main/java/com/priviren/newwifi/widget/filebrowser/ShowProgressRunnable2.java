/*
 * Shows the processing_message progress dialog and stores it in the fragment's waitingDialog. This
 * happens only when no dialog is stored or the stored one is not showing, so repeated calls don't
 * stack dialogs.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class ShowProgressRunnable2 implements Runnable {
	final CloudHomeFragment owner;
	
	ShowProgressRunnable2(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if ((this.owner.waitingDialog == null)
				|| !this.owner.waitingDialog.isShowing()) {
			this.owner.waitingDialog = ProgressDialog.showWithMessage(
					this.owner.getActivity(),
					this.owner.getString(R.string.processing_message));
		}
	}
}
