package com.priviren.newwifi.misc;

import android.content.DialogInterface;

/**
 * The Class CancelListener
 */
final class CancelListener implements DialogInterface.OnClickListener {

	/** The parent. */
	final ConfirmDialogRunnable parent;

	/**
	 * Instantiates a new CancelListener
	 *
	 * @param paramConfirmDialogRunnable
	 *            the param_ConfirmDialogRunnable
	 */
	CancelListener(ConfirmDialogRunnable paramConfirmDialogRunnable) {

		this.parent = paramConfirmDialogRunnable;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int i) {

		// Only closes the dialog. ensureReady has already given the caller's listener false,
		// whatever is clicked here.
		dialog.dismiss();
	}
}
