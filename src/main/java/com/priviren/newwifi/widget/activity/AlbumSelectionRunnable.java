/*
 * Calls updateSettings on the activity with true if the album adapter reports any selected items,
 * or false when the selection is empty.
 */
package com.priviren.newwifi.widget.activity;

final class AlbumSelectionRunnable implements Runnable {
	final LocalAlbumsActivity activity;

	AlbumSelectionRunnable(LocalAlbumsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.albumAdapter.getSelectedItems().size() > 0) {
			activity.updateSettings(true);
		} else {
			activity.updateSettings(false);
		}
	}
}
