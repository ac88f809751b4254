package com.priviren.newwifi.widget.activity;

/**
 * Redraws the album grid once the selected photos have been queued for upload.
 */
final class AlbumListRefreshRunnable implements Runnable {
	final LocalAlbumsActivity activity;

	AlbumListRefreshRunnable(LocalAlbumsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.albumAdapter != null) {
			activity.albumAdapter.notifyDataChangedAsync();
		}
	}
}
