/*
 * Shows the wifi_timer_load_failed text as a short toast. WifiTimeSwitchLoadCallback posts it when
 * loading reports false, and it reaches the activity through that callback and then the load
 * runnable.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;
import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class WifiTimeSwitchToastRunnable implements Runnable {
    final WifiTimeSwitchLoadCallback owner;

    WifiTimeSwitchToastRunnable(WifiTimeSwitchLoadCallback owner_) {
        owner = owner_;
    }

    @Override
    public final void run() {
        ToastUtils.show(
                owner.owner.activity.getString(R.string.wifi_timer_load_failed),
                Toast.LENGTH_SHORT);
    }
}
