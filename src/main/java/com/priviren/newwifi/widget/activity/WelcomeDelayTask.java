/*
 * One-shot timer task that hands off to the UI thread, where NewWifiWelcomeActivity opens and
 * WelcomeActivity finishes. It then cancels itself so the timer does not run it again.
 */
package com.priviren.newwifi.widget.activity;

import java.util.TimerTask;

final class WelcomeDelayTask extends TimerTask {
    final WelcomeActivity activity;
    private final boolean finishOnRun;

    WelcomeDelayTask(WelcomeActivity activity_) {
        activity = activity_;
        finishOnRun = true;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new WelcomeNavigateRunnable(this, finishOnRun));
        cancel();
    }
}
