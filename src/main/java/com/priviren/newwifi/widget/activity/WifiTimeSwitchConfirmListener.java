/*
 * Dialog button listener that first closes the dialog and then calls the activity's toggleSwitch,
 * so the switch changes only after this button is pressed.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class WifiTimeSwitchConfirmListener implements android.content.DialogInterface.OnClickListener {
    final WifiTimeSwitchActivity activity;

    WifiTimeSwitchConfirmListener(WifiTimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.toggleSwitch();
    }
}
