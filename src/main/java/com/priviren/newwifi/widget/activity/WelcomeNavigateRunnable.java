/*
 * Runs on the UI thread for WelcomeDelayTask and opens NewWifiWelcomeActivity. It finishes the
 * welcome activity when isfinish was true, which WelcomeDelayTask always passes.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;

final class WelcomeNavigateRunnable implements Runnable {
    final WelcomeDelayTask owner;
    private final boolean finishOnRun;

    WelcomeNavigateRunnable(WelcomeDelayTask owner, boolean isfinish) {
        this.owner = owner;
        finishOnRun = isfinish;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(owner.activity, NewWifiWelcomeActivity.class);
        owner.activity.startActivity(intent);
        if (finishOnRun) {
            owner.activity.finish();
        }
    }
}
