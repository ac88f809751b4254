/*
 * UI-thread half of LoadDevicesRunnable: it hides the empty view, then shows the plugin list, an
 * empty message, or a load-fail message with the refresh text.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

import java.util.List;

final class ShowDeviceListRunnable implements Runnable {
	final LoadDevicesRunnable task;
	private final boolean success;
	private final List devices;

	ShowDeviceListRunnable(LoadDevicesRunnable task, boolean success, List list) {
		this.task = task;
		this.success = success;
		devices = list;
	}

	@Override
	public final void run() {
		if(task.fragment.emptyView != null) {
			task.fragment.hideEmptyView();
		}

		if(success) {
			// Success with no plugins shows the empty text but hides the refresh text and the
			// list.
			if(devices == null || devices.isEmpty()) {
				task.fragment.emptyText.setText(task.fragment.getString(R.string.plugin_list_empty));
				task.fragment.container.setVisibility(View.VISIBLE);
				task.fragment.refreshText.setVisibility(View.GONE);
				task.fragment.pluginList.setVisibility(View.GONE);
				return;
			}

			task.fragment.container.setVisibility(View.GONE);
			task.fragment.pluginList.setVisibility(View.VISIBLE);
			// The adapter receives the items before processPluginList runs on the same list.
			task.fragment.pluginAdapter.setItems(devices);
			task.fragment.processPluginList(devices);
		} else {
			task.fragment.emptyText.setText(task.fragment.getString(R.string.plugin_list_load_fail));
			task.fragment.container.setVisibility(View.VISIBLE);
			task.fragment.refreshText.setVisibility(View.VISIBLE);
			task.fragment.pluginList.setVisibility(View.GONE);
		}
	}
}
