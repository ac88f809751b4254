/*
 * Runnable posted by StickyGridAdapter.setItems that loads new month groups and rebuilds the flat
 * list of cells the grid shows.
 */
package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.LocalMonthMedia;

import java.util.Iterator;
import java.util.List;

final class GridUpdateTask implements Runnable {
	private final List items;
	private final DeviceEvent callback;
	final StickyGridAdapter owner;

	GridUpdateTask(StickyGridAdapter adapter, List items) {
		this.owner = adapter;
		this.items = items;
		this.callback = null;
	}

	public final void run() {
		if (this.items != null) {
			this.owner.groups.clear();
			this.owner.groups.addAll(this.items);

			// displayItems becomes the groups' files joined in group order: groups of 3 and 2
			// files give 5 cells, the first 3 from the first group.
			this.owner.displayItems.clear();
			Iterator it = this.owner.groups.iterator();
			while (it.hasNext()) {
				LocalMonthMedia group = (LocalMonthMedia) it.next();
				Iterator iti = group.getLocalFileList().iterator();
				while (iti.hasNext()) {
					LocalFile f = (LocalFile) iti.next();
					// Every file starts unchecked after a reload, so earlier selections on the
					// same LocalFile objects are dropped.
					f.setChecked(false);
				}
				this.owner.displayItems.addAll(group.getLocalFileList());
			}
			this.owner.notifyDataSetChanged();
			if (this.callback != null)
				this.callback.onEvent();
		}
	}
}
