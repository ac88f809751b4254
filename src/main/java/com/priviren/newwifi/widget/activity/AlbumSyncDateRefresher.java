/*
 * Reads the last sync time for the current account and router, shows it as a year-month-day line
 * when one exists, and switches AlbumSyncActivity's sync area to its detail view. It only reads
 * and writes view fields of the activity it was built with, so it must run on that activity's UI
 * thread.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.newwifi.sync.SyncUtil;

import java.util.Calendar;
import java.util.Date;

final class AlbumSyncDateRefresher implements Runnable {
    final AlbumSyncActivity activity;

    AlbumSyncDateRefresher(AlbumSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Read as SyncUploadManager writes it: the account key and the router's id; each falls
        // back to an empty string when no account or router is selected.
        String accountKey = "";
        String routerId = "";

        if (activity.appManager.getUser() != null) {
            accountKey = activity.appManager.getUser().getAccountKey();
        }
        if (activity.appManager.getCurConnectedDevice() != null) {
            routerId = activity.appManager.getCurConnectedDevice().getRouterId();
        }

        long lastSyncTime = SyncUtil.getLastSyncTime(activity.getApplicationContext(), accountKey, routerId);

        // A stored time of zero or less counts as no sync yet; the date line is then hidden with
        // INVISIBLE, so it still keeps its space in the layout.
        if (lastSyncTime > 0L) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(lastSyncTime));
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so a date in March gives 2 and the +1 turns it into
            // 3 for display.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            activity.sizeText.setText(activity.getString(R.string.auto_sync_last_date, year, month, day));
            activity.sizeText.setVisibility(View.VISIBLE);
        } else {
            activity.sizeText.setVisibility(View.INVISIBLE);
        }

        // Whatever the date result, the sync and lock panels, status text, thumbnails and scan
        // view are removed, and the detail panel and count are shown.
        activity.syncPanel.setVisibility(View.GONE);
        activity.lockPanel.setVisibility(View.GONE);
        activity.detailPanel.setVisibility(View.VISIBLE);
        activity.countText.setVisibility(View.VISIBLE);
        activity.statusText.setVisibility(View.GONE);
        activity.thumbnailLayout.setVisibility(View.GONE);
        activity.scanView.setVisibility(View.GONE);
    }
}
