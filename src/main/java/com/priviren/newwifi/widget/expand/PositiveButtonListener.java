/*
 * Click handler for the dialog's positive button. It dismisses a showing dialog when
 * dismissOnClick is set, then calls the builder's negativeListener with -1, the value of
 * DialogInterface.BUTTON_POSITIVE.
 */
package com.priviren.newwifi.widget.expand;

import android.view.View;

final class PositiveButtonListener implements android.view.View.OnClickListener {
    final CustomDialogBuilder builder;
    private final CustomDialog dialog;

    PositiveButtonListener(CustomDialogBuilder customdialogbuilder, CustomDialog customdialog) {
        super();
        builder = customdialogbuilder;
        dialog = customdialog;
    }

    @Override
    public final void onClick(View view) {

        if (builder.dismissOnClick && dialog != null && dialog.isShowing())
            dialog.dismiss();

        builder.negativeListener.onClick(dialog, -1);

    }

}
