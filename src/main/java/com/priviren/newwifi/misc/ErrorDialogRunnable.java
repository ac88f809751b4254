/*
 * Builds an error dialog with one confirm button, which only dismisses it through DismissListener;
 * ConnectGuard.ensureReady posts it to the UI thread when the login check fails and a dialog is
 * wanted.
 */
package com.priviren.newwifi.misc;

import android.app.Activity;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;

/**
 * The Class ErrorDialogRunnable
 */
final class ErrorDialogRunnable implements Runnable {

	/** The activity. */
	private final Activity activity;

	/**
	 * Instantiates a new ErrorDialogRunnable
	 *
	 * @param paramActivity
	 *            the param_activity
	 */
	ErrorDialogRunnable(Activity paramActivity) {

		this.activity = paramActivity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		CustomDialogBuilder localCustomDialogBuilder = new CustomDialogBuilder(this.activity);
		localCustomDialogBuilder.setMessage(this.activity.getString(R.string.router_error_message));
		localCustomDialogBuilder.useErrorIcon();
		DismissListener localDismissListener = new DismissListener(this);
		localCustomDialogBuilder.setPositiveButton(R.string.global_confirm, localDismissListener);
		// Showing is skipped once the activity is finishing, as in the confirm dialog.
		if((this.activity != null) && (!this.activity.isFinishing())){
			localCustomDialogBuilder.create().show();
		}
	}
}
