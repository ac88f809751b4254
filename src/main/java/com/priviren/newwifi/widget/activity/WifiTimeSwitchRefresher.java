/*
 * Copies the activity's enabled flag and current start and end times into the switch and time
 * views. Save is enabled only when WifiTimeSwitchActivity.isTimeChanged reports a change.
 */
package com.priviren.newwifi.widget.activity;

final class WifiTimeSwitchRefresher implements Runnable {
    final WifiTimeSwitchActivity activity;

    WifiTimeSwitchRefresher(WifiTimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.switchToggle.setChecked(activity.enabled);
        activity.startTimeView.setText(activity.startTime);
        activity.endTimeView.setText(activity.endTime);
        activity.saveButton.setEnabled(WifiTimeSwitchActivity.isTimeChanged(activity));
    }
}
