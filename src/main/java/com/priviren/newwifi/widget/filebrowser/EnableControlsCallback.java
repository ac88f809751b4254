/*
 * Fired from LoadAppListThread's finally block, it re-enables the fragment's edit, select and menu
 * toggles so they come back after any listing outcome.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.DeviceEvent;

final class EnableControlsCallback implements DeviceEvent {
	final LoadAppListThread parent;

	EnableControlsCallback(LoadAppListThread parent) {
		this.parent = parent;
	}

	@Override
	public final void onEvent() {
		parent.fragment.editToggle.setEnabled(true);
		parent.fragment.selectToggle.setEnabled(true);
		parent.fragment.menuToggle.setEnabled(true);
	}
}
