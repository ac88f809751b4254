/*
 * Runs on the UI thread for WelcomeMainTask and starts MainActivity in showStatus mode. It adds
 * isAutoLogin=true only when autoLogin is set, and finishes WelcomeActivity when finishOnRun is
 * true.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;

final class WelcomeMainRunnable implements Runnable {
    final WelcomeMainTask owner;
    private final boolean autoLogin;
    private final boolean finishOnRun;

    WelcomeMainRunnable(WelcomeMainTask owner, boolean autoLogin, boolean finishOnRun) {
        this.owner = owner;
        this.autoLogin = autoLogin;
        this.finishOnRun = finishOnRun;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(owner.activity, MainActivity.class);
        intent.putExtra("showMode", "showStatus");
        if (autoLogin) {
            intent.putExtra("isAutoLogin", true);
        }
        owner.activity.startActivity(intent);
        // WelcomeMainTask always passes true, so on that path the welcome activity is finished.
        if (finishOnRun) {
            owner.activity.finish();
        }
    }
}
