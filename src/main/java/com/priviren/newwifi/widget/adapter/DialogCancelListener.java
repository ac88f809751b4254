/*
 * Negative-button handler of the member toggle confirmation dialog. Its onClick does nothing, so
 * the member and its button stay as they were.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final ToggleClickListener parent;

    DialogCancelListener(ToggleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
