/*
 * Dialog button listener that just dismisses its dialog, leaving the detail fragment's state as it
 * was.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.DialogInterface;

final class DismissListener3 implements DialogInterface.OnClickListener {
	final PluginDetailFragment owner;

	DismissListener3(PluginDetailFragment detail) {
		super();
		this.owner = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
