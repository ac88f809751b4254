/*
 * Timer task that posts WelcomeMainRunnable to the UI thread with its autoLogin flag and
 * finishOnRun set to true. It then cancels itself so the timer runs it once.
 */
package com.priviren.newwifi.widget.activity;

import java.util.TimerTask;

final class WelcomeMainTask extends TimerTask {
    final WelcomeActivity activity;
    private final boolean autoLogin;
    private final boolean finishOnRun;

    WelcomeMainTask(WelcomeActivity activity_, boolean autoLogin_) {
        activity = activity_;
        autoLogin = autoLogin_;
        finishOnRun = true;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new WelcomeMainRunnable(this, autoLogin, finishOnRun));
        cancel();
    }
}
