/*
 * When the video activity's dialog is cancelled, for example with the back key, the activity
 * treats it as its own back press.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class VideoCancelListener implements DialogInterface.OnCancelListener {
    final RouterVideoSurveillanceActivity owner;

    VideoCancelListener(final RouterVideoSurveillanceActivity arg2) {
        super();
        owner = arg2;
    }

    public final void onCancel(final DialogInterface arg1) {
        owner.onBackPressed();
    }
}
