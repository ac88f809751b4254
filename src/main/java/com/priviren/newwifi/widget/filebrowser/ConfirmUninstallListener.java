/*
 * Dialog button listener that starts uninstalling the plugin whose ID the owning detail fragment
 * holds at click time.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.DialogInterface;

final class ConfirmUninstallListener implements DialogInterface.OnClickListener {
	final PluginDetailFragment owner;

	ConfirmUninstallListener(PluginDetailFragment detail) {
		super();
		this.owner = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.startUninstall(this.owner.pluginId);
	}
}
