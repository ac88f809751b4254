/*
 * Replaces an ImageAdapter's items with the given list and notifies the adapter; a null list
 * leaves everything as it was.
 */
package com.priviren.newwifi.widget.adapter;

import java.util.List;

import com.priviren.xcloud.callback.DeviceEvent;

final class ImageListUpdateTask implements Runnable {

	final ImageAdapter adapter;

	private final DeviceEvent callback;

	private final List items;

	ImageListUpdateTask(ImageAdapter imageadapter, List list) {
		this.adapter = imageadapter;
		items = list;
		callback = null;
	}

	public void run() {
		if (items != null) {
			adapter.items.clear();
			// Copies into the adapter's existing list object, so later changes to the caller's
			// list do not reach the adapter.
			adapter.items.addAll(items);
			adapter.notifyDataSetChanged();
			if (callback != null) {
				callback.onEvent();
			}
		}
	}

}
