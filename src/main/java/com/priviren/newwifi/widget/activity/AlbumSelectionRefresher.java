/*
 * Updates the activity's settings from the current selection, passing true when the album adapter
 * has at least one selected item and false when it has none.
 */
package com.priviren.newwifi.widget.activity;

final class AlbumSelectionRefresher implements Runnable {
	final LocalAlbumsActivity activity;

	AlbumSelectionRefresher(LocalAlbumsActivity activity) {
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
