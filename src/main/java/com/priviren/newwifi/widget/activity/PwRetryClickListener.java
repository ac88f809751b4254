/*
 * Handles the retry button of the already-logged-in dialog: it passes the account name shown there
 * to openWelcomeLogin on the password activity, then dismisses the dialog.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class PwRetryClickListener implements DialogInterface.OnClickListener {
    private final String username;
    final PwQueryResultTask owner;

    PwRetryClickListener(final PwQueryResultTask arg2, final String arg3) {
        super();
        owner = arg2;
        username = arg3;
    }

    public final void onClick(final DialogInterface arg2, final int arg3) {
        owner.owner.activity.openWelcomeLogin(username);
        arg2.dismiss();
    }
}
