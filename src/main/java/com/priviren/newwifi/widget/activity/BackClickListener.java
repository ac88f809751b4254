/*
 * Click listener that sends a tap on the view with id new_wifi_back to the owning activity's
 * onBackPressed. Clicks from any other view fall to the default branch and are ignored.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

final class BackClickListener implements View.OnClickListener {
    final BaseNewWiFiActivity activity;

    BackClickListener(BaseNewWiFiActivity baseNewWiFiActivity) {
        this.activity = baseNewWiFiActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_wifi_back:
                this.activity.onBackPressed();
                return;
            default:
                return;
        }
    }
}
