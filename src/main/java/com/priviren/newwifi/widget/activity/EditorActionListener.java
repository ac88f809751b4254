/*
 * Handles any editor action by making the account field focusable and moving focus to it.
 * Returning true marks the action as consumed, so the default editor handling does not run.
 */
package com.priviren.newwifi.widget.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action done.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {

    final RetrievePasswordActivity activity;

    /**
     * Construct a new EditorActionListener.
     */
    EditorActionListener(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.accountEdit.setFocusable(true);
        activity.accountEdit.requestFocus();
        return true;
    }
}
