/*
 * Receives the settings load outcome for WifiTimeSwitchLoadRunnable and stores it in
 * activity.loaded. On success it calls updateTimeTexts directly; on failure it posts a toast
 * runnable to the UI thread.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.StateListener;

final class WifiTimeSwitchLoadCallback implements StateListener {
    final WifiTimeSwitchLoadRunnable owner;

    WifiTimeSwitchLoadCallback(WifiTimeSwitchLoadRunnable owner_) {
        owner = owner_;
    }

    @Override
    public final void onStateChanged(boolean arg0) {
        owner.activity.loaded = arg0;

        if (arg0) {
            // Called on whichever thread reports the state, not posted to the UI thread.
            owner.activity.updateTimeTexts();
        } else {
            owner.activity.runOnUiThread(new WifiTimeSwitchToastRunnable(this));
        }
    }
}
