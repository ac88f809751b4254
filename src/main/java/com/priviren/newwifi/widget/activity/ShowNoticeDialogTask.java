package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;

/**
 * Shows the UI notice dialog with a single confirm button that only closes it, unless the activity
 * is finishing.
 */
final class ShowNoticeDialogTask implements Runnable {
	
	final NewWifiWelcomeActivity activity;
	
	ShowNoticeDialogTask(NewWifiWelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(activity);
		dialogBuilder.setMessage(activity.getString(R.string.ui_notice));
		dialogBuilder.setPositiveButton(R.string.dialog_i_know, new CloseNoticeDialogListener(this));
		if (!activity.isFinishing()) {
			dialogBuilder.create().show();
		}
	}
}
