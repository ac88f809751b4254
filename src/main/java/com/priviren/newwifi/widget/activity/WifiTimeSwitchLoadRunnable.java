/*
 * Loads the Wi-Fi time-switch settings through WifiTimeSwitchActivity.loadSettings, with
 * WifiTimeSwitchLoadCallback receiving the outcome. It then posts WifiTimeSwitchUpdateRunnable so
 * that a view refresh always follows the attempt.
 */
package com.priviren.newwifi.widget.activity;

final class WifiTimeSwitchLoadRunnable implements Runnable {
    final WifiTimeSwitchActivity activity;

    WifiTimeSwitchLoadRunnable(WifiTimeSwitchActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        try {
            // Any exception from loadSettings is printed and not rethrown.
            WifiTimeSwitchActivity.loadSettings(activity, new WifiTimeSwitchLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Posted from finally, so the view refresh happens even when loadSettings throws.
            activity.runOnUiThread(new WifiTimeSwitchUpdateRunnable(this));
        }
    }
}
