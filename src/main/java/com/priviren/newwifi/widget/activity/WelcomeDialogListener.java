/*
 * Dialog button handler for WelcomeActivity that dismisses the clicked dialog and opens network
 * settings through NetworkUtils.openNetworkSettings, passing true.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;
import com.priviren.xcloud.image.NetworkUtils;

final class WelcomeDialogListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    WelcomeDialogListener(WelcomeActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NetworkUtils.openNetworkSettings(activity, true);
    }
}
