/*
 * Runnable that replaces any dialog the activity is showing with a tip dialog showing the
 * Common_Task_CreateFailedUnContainSpeed string. It builds the dialog from layout_dialog_tip with
 * CustomDialogBuilder and stores it in activity.alertDialog, so a later run of this or a sibling
 * runnable dismisses it in turn.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;

final class ShowAlertDialogRunnable implements Runnable {
    final BaseNewWiFiActivity activity;

    ShowAlertDialogRunnable(BaseNewWiFiActivity baseNewWiFiActivity) {
        this.activity = baseNewWiFiActivity;
    }

    @Override
    public final void run() {
        // The alert, loading and tip dialogs are each closed first, so only the new dialog is left
        // on screen.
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
        ((TextView) inflate.findViewById(R.id.dialog_text)).setText(R.string.Common_Task_CreateFailedUnContainSpeed);
        this.activity.alertDialog = new CustomDialogBuilder(this.activity).setCustomView(inflate).setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // The OK click is handed to the activity's dialogListener, read at click time, and
                // is skipped when it is null.
                if (ShowAlertDialogRunnable.this.activity.dialogListener != null) {
                    ShowAlertDialogRunnable.this.activity.dialogListener.onClick(dialogInterface, i);
                }
            }
        }).create();
        // Back presses and outside taps cannot close it, so the OK button is the way out.
        this.activity.alertDialog.setCancelable(false);
        // Showing a dialog on a finishing activity can fail with a window error, so the dialog is
        // still built but not shown then.
        if (!this.activity.isFinishing()) {
            this.activity.alertDialog.show();
        }
    }
}
