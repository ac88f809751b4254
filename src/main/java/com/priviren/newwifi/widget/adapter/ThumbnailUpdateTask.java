/*
 * Runnable posted by FileThumbAdapter.setItems that replaces the adapter's folder list with the
 * given one and refreshes the ListView.
 */
package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;

import java.util.List;

final class ThumbnailUpdateTask implements Runnable {
	private final List items;
	private final DeviceEvent callback;
	final FileThumbAdapter owner;

	ThumbnailUpdateTask(FileThumbAdapter adapter, List items) {
		this.owner = adapter;
		this.items = items;
		this.callback = null;
	}

	public final void run() {
		// A null list changes nothing; clear plus addAll keeps the adapter's own list object.
		if (this.items != null) {
			this.owner.items.clear();
			this.owner.items.addAll(this.items);
			this.owner.notifyDataSetChanged();
			if (this.callback != null)
				this.callback.onEvent();
		}
	}
}
