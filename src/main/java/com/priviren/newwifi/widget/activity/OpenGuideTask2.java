/*
 * Opens GuideActivity with the action "2" and finishes RouterManagerPWActivity, so the password
 * screen leaves the back stack.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;

final class OpenGuideTask2 implements Runnable {
    final RouterManagerPWActivity activity;

    OpenGuideTask2(RouterManagerPWActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Intent intent = new Intent(activity, GuideActivity.class);
        intent.setAction("2");
        activity.startActivity(intent);
        activity.finish();
    }
}
