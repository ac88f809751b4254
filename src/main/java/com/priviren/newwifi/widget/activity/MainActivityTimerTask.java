package com.priviren.newwifi.widget.activity;

import java.util.TimerTask;

/**
 * One-shot task that resets the exit press count and then cancels itself. It runs on the
 * Timer's thread, not the UI thread.
 */
final class MainActivityTimerTask extends TimerTask {
    final MainActivity activity;

    MainActivityTimerTask(MainActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.exitPressCount = 0;
        cancel();
    }
}
