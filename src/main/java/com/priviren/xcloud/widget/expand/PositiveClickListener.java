package com.priviren.xcloud.widget.expand;

import android.view.View;

/**
 * 对话框确定按钮点击监听.
 */
final class PositiveClickListener implements View.OnClickListener {
	
	/** The builder. */
	final DialogBuilder builder;
	
	/** The dialog. */
	private final EditDialog dialog;

	/**
	 * Instantiates a new positive click listener.
	 *
	 * @param dialogbuilder the dialogbuilder
	 * @param editdialog the editdialog
	 */
	PositiveClickListener(DialogBuilder dialogbuilder, EditDialog editdialog) {
		builder = dialogbuilder;
		dialog = editdialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View view) {
		// The dialog is dismissed first, and only when cancelable. The listener runs either way.
		if (builder.cancelable)
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		// Holds the positive button's listener. create attaches this only when it is non-null.
		builder.negativeListener.onClick(dialog, -1);
	}
}
