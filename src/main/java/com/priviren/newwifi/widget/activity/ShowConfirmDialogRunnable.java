/*
 * Runnable with the same steps as ShowAlertDialogRunnable but showing the
 * Common_Task_CreateFailedContainSpeed string. It closes the three open dialogs, builds a
 * non-cancelable tip dialog and stores it in activity.alertDialog.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;

final class ShowConfirmDialogRunnable implements Runnable {
    final BaseNewWiFiActivity activity;

    ShowConfirmDialogRunnable(BaseNewWiFiActivity baseNewWiFiActivity) {
        this.activity = baseNewWiFiActivity;
    }

    @Override
    public final void run() {
        if (this.activity.alertDialog != null && this.activity.alertDialog.isShowing()) {
            this.activity.alertDialog.dismiss();
        }
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        if (this.activity.tipDialog != null && this.activity.tipDialog.isShowing()) {
            this.activity.tipDialog.dismiss();
        }
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.layout_dialog_tip, null);
        ((TextView) inflate.findViewById(R.id.dialog_text)).setText(R.string.Common_Task_CreateFailedContainSpeed);
        // DialogClickForwarder2 reads activity.dialogListener only when OK is clicked, so a
        // listener set after the dialog appears still gets the click.
        this.activity.alertDialog = new CustomDialogBuilder(this.activity).setCustomView(inflate).setPositiveButton(R.string.common_ok, new DialogClickForwarder2(this)).create();
        this.activity.alertDialog.setCancelable(false);
        // A finishing activity can no longer show windows, so the dialog is then created but left
        // hidden.
        if (!this.activity.isFinishing()) {
            this.activity.alertDialog.show();
        }
    }
}
