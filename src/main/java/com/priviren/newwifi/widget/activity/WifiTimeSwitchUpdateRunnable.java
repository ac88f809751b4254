/*
 * Posted by WifiTimeSwitchLoadRunnable after every load attempt. It calls refreshView on the UI
 * thread only when loadingView is not null.
 */
package com.priviren.newwifi.widget.activity;

final class WifiTimeSwitchUpdateRunnable implements Runnable {
    final WifiTimeSwitchLoadRunnable owner;

    WifiTimeSwitchUpdateRunnable(WifiTimeSwitchLoadRunnable owner_) {
        owner = owner_;
    }

    @Override
    public final void run() {
        if (owner.activity.loadingView != null) {
            owner.activity.refreshView();
        }
    }
}
