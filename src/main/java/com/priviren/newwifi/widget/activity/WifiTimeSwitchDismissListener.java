/*
 * Dialog button listener that only dismisses the dialog. The activity it holds is not used, so
 * this button leaves the switch untouched.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class WifiTimeSwitchDismissListener implements android.content.DialogInterface.OnClickListener {
    final WifiTimeSwitchActivity activity;

    WifiTimeSwitchDismissListener(WifiTimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
