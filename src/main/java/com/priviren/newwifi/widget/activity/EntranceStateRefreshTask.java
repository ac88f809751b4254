/*
 * Updates the entrance screen from the shared static statusCode: the status text, the scan
 * button's visibility and the icon background. It reads statusCode but never writes it, so it
 * shows whatever EntranceStatePollThread stored last.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

final class EntranceStateRefreshTask implements Runnable {
    final RouterVideoSurveillanceEntranceActivity owner;

    EntranceStateRefreshTask(final RouterVideoSurveillanceEntranceActivity arg2) {
        super();
        owner = arg2;
    }

    public final void run() {
        // When the app manager reports no connection, statusCode is ignored: the disabled text is
        // shown and the scan button is hidden.
        if (owner.appManager.isConnected()) {
            switch (RouterVideoSurveillanceEntranceActivity.statusCode) {
                case 0:
                    owner.statusText.setText(R.string.video_monitor_conn_err);
                    owner.scanButton.setVisibility(View.INVISIBLE);
                    owner.iconView.setBackgroundResource(R.drawable.rt_bg_connected);
                    break;

                case 1:
                    owner.statusText.setText(R.string.video_monitor_conn_suc);
                    // Code 1 is the only case that makes the scan button visible; every other
                    // code, and the disconnected branch, hides it.
                    owner.scanButton.setVisibility(View.VISIBLE);
                    owner.iconView.setBackgroundResource(R.drawable.rt_bg_disconnected);
                    break;

                case 2:
                    owner.statusText.setText(R.string.video_monitor_conn_online);
                    owner.iconView.setBackgroundResource(R.drawable.rt_bg_connected);
                    owner.scanButton.setVisibility(View.INVISIBLE);
                    break;

                // Code 99 is handled like the other known codes but shows the wait text.
                case 99:
                    owner.statusText.setText(R.string.video_monitor_conn_wait);
                    owner.scanButton.setVisibility(View.INVISIBLE);
                    owner.iconView.setBackgroundResource(R.drawable.rt_bg_disconnected);
                    break;

                // An unknown code leaves the status text and the icon as they were and only hides
                // the scan button.
                default:
                    owner.scanButton.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            owner.statusText.setText(R.string.default_xcloud_disabled);
            owner.scanButton.setVisibility(View.INVISIBLE);
        }
    }
}
