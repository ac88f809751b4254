/*
 * Activity listener whose onActivity does nothing; registered with TransferManager2 at startup so
 * a listener is present but no action follows.
 */
package com.priviren.newwifi.widget.app;

import android.app.Activity;

import com.priviren.xcloud.callback.ActivityListener;

final class NoopActivityCallback implements ActivityListener {
    final NewWifiApplicationExp application;

    NoopActivityCallback(NewWifiApplicationExp newWifiApplicationExp) {
        this.application = newWifiApplicationExp;
    }

    @Override
    public final void onActivity(Activity activity) {
    }
}
