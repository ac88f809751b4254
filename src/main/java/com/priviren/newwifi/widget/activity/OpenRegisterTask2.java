/*
 * Opens RegisterActivity with the router's IP in the xRouterIp extra and finishes
 * RouterManagerPWActivity. The activity's router must be set before this runs.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;

final class OpenRegisterTask2 implements Runnable {
    final RouterManagerPWActivity activity;

    OpenRegisterTask2(RouterManagerPWActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("xRouterIp", this.activity.router.getIp());
        activity.startActivity(intent);
        activity.finish();
    }
}
