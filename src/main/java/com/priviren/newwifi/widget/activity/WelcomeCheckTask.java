package com.priviren.newwifi.widget.activity;

import java.util.TimerTask;

final class WelcomeCheckTask extends TimerTask {
    final WelcomeActivity activity;

    WelcomeCheckTask(WelcomeActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public final void run() {
        // Runs only once, since the task cancels itself after resetting the count.
        activity.backPressCount = 0;
        cancel();
    }
}
