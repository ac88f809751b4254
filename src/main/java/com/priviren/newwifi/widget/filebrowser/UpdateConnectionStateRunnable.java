/*
 * Sets StorageFragment's error banner from the cloud service state: not connected, connected
 * without a current device, or connected with a device, which hides the banner.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class UpdateConnectionStateRunnable implements Runnable {
	final StorageFragment fragment;

	UpdateConnectionStateRunnable(StorageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if(fragment.xcloudService.isConnected()) {
			if(fragment.xcloudService.getCurConnectedDevice() == null) {
				// Connected without a device shows the no-network text and hides the grid.
				fragment.errorLayout.setVisibility(View.VISIBLE);
				fragment.deviceGrid.setVisibility(View.GONE);
				fragment.statusText.setText(fragment.getActivity().getString(R.string.no_network));
				fragment.retryLink.setText(fragment.getActivity().getString(R.string.set_network));
				// Only this case sets pendingUpdate, which makes SettingsClickListener2 open the
				// device list.
				fragment.pendingUpdate = true;
			} else {
				fragment.errorLayout.setVisibility(View.GONE);
				fragment.pendingUpdate = false;
			}
		} else {
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.deviceGrid.setVisibility(View.GONE);
			fragment.statusText.setText(fragment.getActivity().getString(R.string.no_connection));
			fragment.retryLink.setText(fragment.getActivity().getString(R.string.check_network));
			fragment.pendingUpdate = false;
		}
	}
}
