/*
 * Click handler for the dialog's negative button. It dismisses a showing dialog when
 * dismissOnClick is set, then calls the builder's itemListener with -2, the value of
 * DialogInterface.BUTTON_NEGATIVE.
 */
package com.priviren.newwifi.widget.expand;

import android.view.View;

final class NegativeButtonListener implements android.view.View.OnClickListener {
    final CustomDialogBuilder builder;
    private final CustomDialog dialog;

    NegativeButtonListener(CustomDialogBuilder customdialogbuilder, CustomDialog customdialog) {
        super();
        builder = customdialogbuilder;
        dialog = customdialog;
    }

    @Override
    public final void onClick(View view) {

        if (builder.dismissOnClick && dialog != null && dialog.isShowing())
            dialog.dismiss();
        builder.itemListener.onClick(dialog, -2);

    }
}
