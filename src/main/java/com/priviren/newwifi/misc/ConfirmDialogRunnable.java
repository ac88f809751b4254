package com.priviren.newwifi.misc;

import android.app.Activity;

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
		localCustomDialogBuilder.setMessage(this.activity.getString(2131296589));
		localCustomDialogBuilder.setDefaultIcon();
		// The positive button opens the device list. The negative button only closes the dialog.
		OpenDeviceListListener localOpenDeviceListListener = new OpenDeviceListListener(this, this.activity);
		localCustomDialogBuilder.setPositiveButton(2131296259, localOpenDeviceListListener);
		CancelListener localCancelListener = new CancelListener(this);
		localCustomDialogBuilder.setNegativeButton(2131296260, localCancelListener);

		// Shown only while the activity is not finishing, because the dialog needs a live window.
		if((this.activity != null) && (!this.activity.isFinishing())){
			localCustomDialogBuilder.create().show();
		}
	}
}
