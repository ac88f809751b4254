/*
 * Applies a band change. When the band differs, it clears the password, hides the hint, and sets
 * the hint text for the new band before recording that band on the activity.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

/**
 * Change wifi band.
 */
final class SwitchBandRunnable implements Runnable {

    final RouterChangeWifiPWActivity activity;

    private final WifiBand band;

    SwitchBandRunnable(RouterChangeWifiPWActivity activity, WifiBand band) {
        this.activity = activity;
        this.band = band;
    }

    @Override
    public void run() {
        // Choosing the current band again does nothing, so text already typed is kept.
        if (band != activity.band) {
            activity.passwordEdit.setText("");
            activity.hintView.setVisibility(View.INVISIBLE);
            if (WifiBand.TYPE_24GHZ == band) {
                activity.passwordEdit
                        .setHint(R.string.wifi_password_hint_24g);
            } else if (WifiBand.TYPE_50GHZ == band) {
                activity.passwordEdit
                        .setHint(R.string.wifi_password_hint_5g);
            }
            // Stored last, so the comparison above always sees the band whose hint is currently
            // shown.
            activity.band = band;
        }
    }
}
