/*
 * Runnable posted by FileListAdapter3.setItems. It swaps the adapter's contents for a new
 * LocalFile list, refreshes the list and then fires the optional DeviceEvent callback.
 */
package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;

import java.util.List;

final class FileListUpdateTask2 implements Runnable {
	private final List items;
	private final DeviceEvent callback;
	final FileListAdapter3 owner;

	FileListUpdateTask2(FileListAdapter3 adapter, List localFiles,
			DeviceEvent callback) {
		this.owner = adapter;
		this.items = localFiles;
		this.callback = callback;
	}

	public final void run() {
		// A null list is ignored, callback included; clear plus addAll keeps the adapter's own
		// ArrayList instance.
		if (this.items != null) {
			this.owner.items.clear();
			this.owner.items.addAll(this.items);
			this.owner.notifyDataSetChanged();
			if (this.callback != null)
				this.callback.onEvent();
		}
	}
}
