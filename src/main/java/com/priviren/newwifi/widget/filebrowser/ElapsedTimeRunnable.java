/*
 * Advances the fragment's elapsed-seconds counter by the timer's step and shows it as days, hours
 * and minutes.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;

final class ElapsedTimeRunnable implements Runnable {
    final TimerThread thread;

    ElapsedTimeRunnable(TimerThread timerThread) {
        this.thread = timerThread;
    }

    @Override
    public final void run() {
        // Skipped until ReadyWaitThread has seeded secondsCounter. Example: 90061 seconds gives 1
        // day, 3661 / 3600 = 1 hour and 61 / 60 = 1 minute; leftover seconds are not shown.
        if (this.thread.fragment.deviceReady) {
            NetSpeedFragment netSpeedFragment = this.thread.fragment;
            netSpeedFragment.secondsCounter += this.thread.step;
            int days = this.thread.fragment.secondsCounter / 86400;
            int hours = (this.thread.fragment.secondsCounter % 86400) / 3600;
            int minutes = (this.thread.fragment.secondsCounter % 3600) / 60;
            String string = this.thread.fragment.getString(R.string.elapsed_days_hours_minutes, Integer.valueOf(days), Integer.valueOf(hours), Integer.valueOf(minutes));
            this.thread.fragment.timeDisplay.setText(string);
        }
    }
}
