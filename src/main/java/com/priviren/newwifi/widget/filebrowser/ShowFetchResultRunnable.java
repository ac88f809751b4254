/*
 * UI-thread result of FetchDeviceInfoRunnable. It hides the loading view, then either fills the
 * device grid or shows the content layout with a no-plugin or load-fail message, setting
 * StorageFragment.needRefresh to match.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.xcloud.router.plugin.RouterPluginItemList;

import java.util.List;

final class ShowFetchResultRunnable implements Runnable {
	final FetchDeviceInfoRunnable parent;
	private final List devices;
	private final RouterPluginItemList result;

	ShowFetchResultRunnable(FetchDeviceInfoRunnable parent, List list, RouterPluginItemList result) {
		this.parent = parent;
		devices = list;
		this.result = result;
	}

	@Override
	public final void run() {
		if(parent.fragment.progressView != null) {
			parent.fragment.hideLoadingView();
		}

		if(devices == null || devices.isEmpty()) {
			// An empty list with a successful reply means the user has no plugins, so the action
			// link is hidden and needRefresh is cleared.
			if(result != null && result.getSuccess()) {
				parent.fragment.iconView.setVisibility(View.VISIBLE);
				parent.fragment.titleText.setText(parent.fragment.getString(R.string.no_plugin));
				parent.fragment.actionLink.setVisibility(View.GONE);
				StorageFragment.needRefresh = false;
			} else {
				// A failed or missing reply shows the action link and sets needRefresh to true.
				parent.fragment.iconView.setVisibility(View.GONE);
				parent.fragment.titleText.setText(parent.fragment.getString(R.string.installed_plugin_load_fail));
				parent.fragment.actionLink.setVisibility(View.VISIBLE);
				StorageFragment.needRefresh = true;
			}

			parent.fragment.contentLayout.setVisibility(View.VISIBLE);
			parent.fragment.deviceGrid.setVisibility(View.GONE);
		} else {
			// A non-empty list clears needRefresh and replaces the grid's items.
			StorageFragment.needRefresh = false;
			parent.fragment.contentLayout.setVisibility(View.GONE);
			parent.fragment.deviceGrid.setVisibility(View.VISIBLE);
			parent.fragment.gridAdapter.setItems(devices);
		}
	}
}
