/*
 * Builds a confirmation dialog and shows it when run; ConnectGuard.ensureReady posts it to the UI
 * thread when the connection check fails and a dialog is wanted. The positive button opens the
 * device list through OpenDeviceListListener, and the negative button only dismisses the dialog
 * through CancelListener.
 */
package com.priviren.newwifi.misc;

import android.app.Activity;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;

/**
 * The Class ConfirmDialogRunnable
 */
final class ConfirmDialogRunnable implements Runnable {

	/** The activity. */
	private final Activity activity;

	/**
	 * Instantiates a new ConfirmDialogRunnable
	 *
	 * @param paramActivity
	 *            the param_activity
	 */
	ConfirmDialogRunnable(Activity paramActivity) {

		this.activity = paramActivity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		CustomDialogBuilder localCustomDialogBuilder = new CustomDialogBuilder(this.activity);
		localCustomDialogBuilder.setMessage(this.activity.getString(R.string.router_confirm_message));
		localCustomDialogBuilder.setDefaultIcon();
		OpenDeviceListListener localOpenDeviceListListener = new OpenDeviceListListener(this, this.activity);
		localCustomDialogBuilder.setPositiveButton(R.string.global_confirm, localOpenDeviceListListener);
		CancelListener localCancelListener = new CancelListener(this);
		localCustomDialogBuilder.setNegativeButton(R.string.global_cancel, localCancelListener);

		// Showing is skipped while the activity is finishing, because a window cannot be attached
		// to an activity that is closing.
		if((this.activity != null) && (!this.activity.isFinishing())){
			localCustomDialogBuilder.create().show();
		}
	}
}
