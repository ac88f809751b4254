package com.priviren.newwifi.misc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.priviren.newwifi.widget.activity.DeviceListActivity;

/**
 * The Class OpenDeviceListListener
 */
final class OpenDeviceListListener implements DialogInterface.OnClickListener {

	/** The parent. */
	final ConfirmDialogRunnable parent;

	/** The activity. */
	private final Activity activity;

	/**
	 * Instantiates a new OpenDeviceListListener
	 *
	 * @param paramConfirmDialogRunnable
	 *            the param_ConfirmDialogRunnable
	 * @param paramActivity
	 *            the param_activity
	 */
	OpenDeviceListListener(ConfirmDialogRunnable paramConfirmDialogRunnable, Activity paramActivity) {

		this.parent = paramConfirmDialogRunnable;
		this.activity = paramActivity;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int i) {

		Intent localIntent = new Intent(this.activity, DeviceListActivity.class);
		// Sends "connectedEvent" with the value "finish" to DeviceListActivity. The key and value
		// travel as plain strings.
		localIntent.putExtra("connectedEvent", "finish");
		this.activity.startActivity(localIntent);
		// The dialog closes after the device list launch has been requested.
		dialog.dismiss();
	}
}
