/*
 * Handles the two band radio buttons. The one that becomes checked is forwarded to
 * RouterChangeWifiPWActivity.updateBand with its WifiBand, 2.4 or 5 GHz.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.CompoundButton;

import com.priviren.newwifi.R;

/**
 * Switch wifi band.
 */
final class BandCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RouterChangeWifiPWActivity activity;

    BandCheckedListener(RouterChangeWifiPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.new_wifi_24G_radio_button:
            // Unchecked events are ignored, so only the button that turns on picks the band.
            if (isChecked) {
                RouterChangeWifiPWActivity.updateBand(activity, WifiBand.TYPE_24GHZ);
            }
            break;
        case R.id.new_wifi_5G_radio_button:
            if (isChecked) {
                RouterChangeWifiPWActivity.updateBand(activity, WifiBand.TYPE_50GHZ);
            }
            break;
        // Checked changes from any other view id are ignored.
        default:
            break;
        }
    }
}
