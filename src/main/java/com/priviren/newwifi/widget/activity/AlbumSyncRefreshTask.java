/*
 * Fills in the album sync summary on the activity's views. It shows the count message, then shows
 * the last sync date for the current user and device or hides that line. It then swaps the sync
 * and lock panels for the detail panel and hides the count, thumbnails and scan view.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.newwifi.sync.SyncUtil;

import java.util.Calendar;
import java.util.Date;

final class AlbumSyncRefreshTask implements Runnable {
	private final int count;
	final AlbumSyncActivity activity;

	AlbumSyncRefreshTask(AlbumSyncActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void run() {
		activity.statusText.setText(activity.getString(R.string.album_sync_count, count));
		activity.statusText.setVisibility(View.VISIBLE);

		// A missing user or device gives an empty string, so the sync time lookup still runs with
		// that part of the key empty.
		String account = activity.appManager.getUser() == null ? "" : activity.appManager.getUser().getUserName();
		String deviceID = activity.appManager.getCurrentDevice() == null ? "" : activity.appManager.getCurrentDevice().getDeviceId();

		long lastSyncTime = SyncUtil.getLastSyncTime(activity.getApplicationContext(), account, deviceID);
		if (lastSyncTime > 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(lastSyncTime));

			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so March reads 2 and is shown as 3.
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DATE);

			activity.sizeText.setText(activity.getString(R.string.album_sync_last_date, year, month, day));
			activity.sizeText.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the line's space in the layout when no sync time
			// above zero is stored.
			activity.sizeText.setVisibility(View.INVISIBLE);
		}

		activity.syncPanel.setVisibility(View.GONE);
		activity.lockPanel.setVisibility(View.GONE);
		activity.detailPanel.setVisibility(View.VISIBLE);

		activity.countText.setVisibility(View.GONE);
		activity.thumbnailLayout.setVisibility(View.GONE);
		activity.scanView.setVisibility(View.GONE);
	}
}
