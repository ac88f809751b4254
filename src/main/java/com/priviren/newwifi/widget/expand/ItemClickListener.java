/*
 * Handles row clicks in a list dialog from CustomDialogBuilder. It first dismisses the dialog when
 * dismissOnClick is set and the dialog is showing, then passes the row position to the builder's
 * positiveListener if one is set.
 */
package com.priviren.newwifi.widget.expand;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CustomDialogBuilder builder;
    private final CustomDialog dialog;

    ItemClickListener(CustomDialogBuilder customdialogbuilder, CustomDialog customdialog) {
        super();
        builder = customdialogbuilder;
        dialog = customdialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {

        if (builder.dismissOnClick && dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (builder.positiveListener != null)
            builder.positiveListener.onClick(dialog, i);

    }
}
