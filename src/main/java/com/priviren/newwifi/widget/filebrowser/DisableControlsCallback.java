/*
 * Event callback that greys out the edit, select and menu toggles of the owning RemoteFileFragment
 * while LoadAppListThread shows its loading message.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.DeviceEvent;

final class DisableControlsCallback implements DeviceEvent {
	final LoadAppListThread parent;

	DisableControlsCallback(LoadAppListThread parent) {
		this.parent = parent;
	}

	@Override
	public final void onEvent() {
		parent.fragment.editToggle.setEnabled(false);
		parent.fragment.selectToggle.setEnabled(false);
		parent.fragment.menuToggle.setEnabled(false);
	}
}
