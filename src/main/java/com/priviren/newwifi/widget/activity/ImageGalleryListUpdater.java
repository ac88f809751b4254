/*
 * Posted by ImageGalleryLoadThread with a non-empty list. It gives the items to the adapter,
 * restores the selection to curPosition, and shows the bars even when the adapter is null.
 */
package com.priviren.newwifi.widget.activity;

import java.util.List;

final class ImageGalleryListUpdater implements Runnable {
	final ImageGalleryLoadThread owner;
	private final List items;

	ImageGalleryListUpdater(ImageGalleryLoadThread owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		if (owner.activity.adapter != null) {
			owner.activity.adapter.setItems(items);

			owner.activity.gallery.setSelection(owner.activity.curPosition);
		}

		owner.activity.showBars();
	}
}
