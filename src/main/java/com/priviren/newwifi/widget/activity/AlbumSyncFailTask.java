/*
 * Tells the user that the network connection failed with a short toast, then leaves
 * AlbumSyncActivity, first through its back handling and then by finishing it.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class AlbumSyncFailTask implements Runnable {
    final AlbumSyncActivity activity;

    AlbumSyncFailTask(final AlbumSyncActivity arg2) {
        super();
        activity = arg2;
    }

    public final void run() {
        ToastUtils.show(activity.getString(R.string.default_net_connect_fail), Toast.LENGTH_SHORT);
        activity.onBackPressed();
        activity.finish();
    }
}
