package com.priviren.newwifi.misc;

import android.content.DialogInterface;

/**
 * The Class DismissListener
 */
final class DismissListener implements DialogInterface.OnClickListener {

	/** The parent. */
	final ErrorDialogRunnable parent;

	/**
	 * Instantiates a new DismissListener
	 *
	 * @param paramErrorDialogRunnable
	 *            the param_ErrorDialogRunnable
	 */
	DismissListener(ErrorDialogRunnable paramErrorDialogRunnable) {

		this.parent = paramErrorDialogRunnable;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int i) {

		// Closes the dialog and does nothing more. The button index is ignored.
		dialog.dismiss();
	}
}
