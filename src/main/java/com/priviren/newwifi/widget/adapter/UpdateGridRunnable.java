/*
 * Rebuilds an ImageGridAdapter's sections and the flat visibleItems list from a list of
 * LocalMonthMedia, then notifies the grid; setItems posts it to the UI thread.
 */
package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.LocalMonthMedia;

import java.util.Iterator;
import java.util.List;

final class UpdateGridRunnable implements Runnable {
	final ImageGridAdapter adapter;
	
	private final List list;

	private final DeviceEvent callback;

	UpdateGridRunnable(ImageGridAdapter listener, List list2) {
		adapter = listener;
		list = list2;
		callback = null;
	}

	@Override
	public void run() {
		// A null list leaves both lists untouched.
		if (list != null) {
			adapter.sections.clear();
			adapter.sections.addAll(list);
			adapter.visibleItems.clear();
			// Files are appended section by section, so sections of 3 and 2 files give cells 0 to
			// 2 and 3 to 4.
			for (Iterator iterator = adapter.sections.iterator();iterator.hasNext();) {
				LocalMonthMedia sec = (LocalMonthMedia) iterator.next();
				adapter.visibleItems.addAll(sec.getLocalFileList());
			}
			adapter.notifyDataSetChanged();

			if (callback != null) {
				callback.onEvent();
			}
		}
	}
}
