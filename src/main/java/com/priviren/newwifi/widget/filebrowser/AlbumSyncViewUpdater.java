/*
 * Refreshes the album sync indicators of CloudHomeFragment and is posted to the UI thread by that
 * fragment. The icon is hidden once the isOpenedSyncUI preference flag is true. The arrow spins
 * with the fragment's rotateAnimation only while the session is connected and TransferManager
 * reports pending ordinary transfers.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.priviren.xcloud.transfer.TransferManager;

final class AlbumSyncViewUpdater implements Runnable {
	final CloudHomeFragment activity;

	AlbumSyncViewUpdater(CloudHomeFragment fragment) {
		activity = fragment;
	}

	@Override
	public void run() {
		Activity host = activity.getActivity();
		// Defaults to false, so with no host activity the icon stays visible.
		boolean openedUI = false;
		if (host != null) {
			final String prefsFile = "album_sync_data";
			SharedPreferences preferences = host.getSharedPreferences(prefsFile, Context.MODE_APPEND);
			openedUI = preferences.getBoolean("isOpenedSyncUI", false);
		}

		if (openedUI) {
			activity.albumSyncIcon.setVisibility(View.GONE);
		} else {
			activity.albumSyncIcon.setVisibility(View.VISIBLE);
		}

		boolean showArrow = activity.xcloudSession.isConnected() && TransferManager.hasPendingOrdinary();
		if (showArrow) {
			activity.albumSyncArrow.setVisibility(View.VISIBLE);
			activity.albumSyncArrow.startAnimation(activity.rotateAnimation);
		} else {
			// clearAnimation stops any rotation started on an earlier pass before the arrow is
			// hidden.
			activity.albumSyncArrow.clearAnimation();
			activity.albumSyncArrow.setVisibility(View.INVISIBLE);
		}
	}
}
