package com.priviren.xcloud.widget.expand;

import android.view.View;
import android.widget.AdapterView;

/**
 * 对话框列表项点击监听.
 */
final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		
		/** The builder. */
		final DialogBuilder builder;
		
		/** The dialog. */
		private final EditDialog dialog;
		
		/**
		 * Instantiates a new item click listener.
		 *
		 * @param dialogbuilder the dialogbuilder
		 * @param editdialog the editdialog
		 */
		ItemClickListener(DialogBuilder dialogbuilder, EditDialog editdialog) {
			builder = dialogbuilder;
			dialog = editdialog;
		}
		
		/* (non-Javadoc)
		 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
		 */
		public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
			// Dismisses before the callback, and only when cancelable.
			if(builder.cancelable && dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// The list listener is optional, so it is checked here. which is the clicked position.
			if (builder.positiveListener != null)
				builder.positiveListener.onClick(dialog, i);
		}
}
