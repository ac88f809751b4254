/*
 * Replaces any dialog BaseNewWiFiActivity is showing with one alert. Any showing loading, alert or
 * tip dialog is dismissed first. A new alertDialog is then built with the
 * internt_not_get_data_to_relogin message, an info icon and a confirm button. It is shown unless
 * the activity is finishing.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;

final class ShowLoadingDialogRunnable implements Runnable {
    final BaseNewWiFiActivity activity;

    ShowLoadingDialogRunnable(BaseNewWiFiActivity baseNewWiFiActivity) {
        this.activity = baseNewWiFiActivity;
    }

    @Override
    public final void run() {
        if ((this.activity.loadingDialog != null)
                && (this.activity.loadingDialog.isShowing())) {
            this.activity.loadingDialog.dismiss();
        }

        if ((this.activity.alertDialog != null)
                && (this.activity.alertDialog.isShowing())) {
            this.activity.alertDialog.dismiss();
        }

        if ((this.activity.tipDialog != null)
                && (this.activity.tipDialog.isShowing()))
            this.activity.tipDialog.dismiss();
        // The old alertDialog was already dismissed above, so overwriting the field leaves no
        // showing dialog without a reference.
        this.activity.alertDialog = new CustomDialogBuilder(this.activity)
                .setMessage(R.string.internt_not_get_data_to_relogin)
                .setPositiveButton(R.string.confirm, new EmptyClickListener(this))
                .useInfoIcon().create();

        // Not cancelable, so the back key and outside touches do not close it.
        activity.alertDialog.setCancelable(false);

        // A finishing activity skips show(), but alertDialog still holds the new dialog.
        if (!this.activity.isFinishing())
            this.activity.alertDialog.show();
    }
}
