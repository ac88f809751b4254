/*
 * Writes the current time into titleText4, formatted with the activity's timeFormat; each run
 * shows only the time at that moment.
 */
package com.priviren.newwifi.widget.activity;

import java.util.Date;

final class VideoClockUpdater implements Runnable {
    final RouterVideoSurveillanceActivity owner;

    VideoClockUpdater(final RouterVideoSurveillanceActivity arg2) {
        super();
        owner = arg2;
    }

    public final void run() {
        owner.titleText4.setText(owner.timeFormat.format(new Date(System.currentTimeMillis())));
    }
}
