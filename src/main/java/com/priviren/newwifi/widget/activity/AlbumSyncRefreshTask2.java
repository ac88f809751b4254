/*
 * Updates the album sync screen's animated status icon and preview once sync state changes, acting
 * only while sync is enabled, on Wi-Fi and busy. A loaded, uncached result starts the syncing
 * animation once, guarded by resultShown, and can reload the thumbnail. A cached result, or a
 * finished load with nothing left to upload, stops the animation and hides the preview.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.drawable.AnimationDrawable;

import com.priviren.newwifi.R;
import com.priviren.newwifi.sync.AlbumSyncManager;
import com.priviren.newwifi.sync.SyncUploadManager;

	final class AlbumSyncRefreshTask2 implements Runnable {
		
		final AlbumSyncActivity activity;
		private final boolean refresh;
		private final boolean loaded;
		private final boolean cached;
		
		AlbumSyncRefreshTask2(AlbumSyncActivity activity, boolean loaded, boolean cached,
				boolean refresh) {
			this.activity = activity;
			this.loaded = loaded;
			this.cached = cached;
			this.refresh = refresh;
		}
		
		@Override
		public final void run() {
			if (activity.syncEnabled && activity.onWifi && activity.busy) {
				if (this.loaded) {
					if (cached) {
						if (activity.resultShown) {
							// The cast holds because resultShown is set only after the syncing
							// animation drawable was installed on iconOne.
							AnimationDrawable running = (AnimationDrawable) activity.iconOne
									.getDrawable();
							running.stop();
						}
						activity.hidePreview();
					} else {
						activity.showSyncRunning();
						if (!activity.resultShown) {
							// Reached only while resultShown is false, so the animation is
							// installed and started once; later runs just keep the running state.
							activity.iconOne.setImageDrawable(null);
							activity.iconOne.setImageResource(R.drawable.ic_syncing_vertical);
							AnimationDrawable running = (AnimationDrawable) activity.iconOne
									.getDrawable();
							running.start();
							activity.markResultShown();
						}
						if (refresh) {
							activity.loadThumbnail();
						}
					}
				} else {
					if (activity.resultShown) {
						AnimationDrawable running = (AnimationDrawable) activity.iconOne
								.getDrawable();
						running.stop();
					}
					// The preview hides when the task has no files or every file was skipped; for
					// example, 3 files with 3 skipped hides it, while 3 with 1 skipped keeps it.
					int count = SyncUploadManager.getAlbumFileCount(AlbumSyncManager
							.getSyncTaskId());
					if (count <= 0) {
						activity.hidePreview();
					} else if (count == SyncUploadManager.skippedCount()) {
						activity.hidePreview();
					}
				}
			}
		}
	}
