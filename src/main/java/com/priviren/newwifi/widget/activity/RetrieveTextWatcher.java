/*
 * Keeps the retrieve-password form in step with the account field. The clear button shows only
 * while the field has text, and a message left from an earlier request is cleared on the next
 * edit.
 */
package com.priviren.newwifi.widget.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text changed callback.
 */
final class RetrieveTextWatcher implements TextWatcher {

    final RetrievePasswordActivity activity;

    RetrieveTextWatcher(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(activity.accountEdit.getText().toString())) {
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }

        // showMessage is called only when the view holds text, so an already empty message view is
        // not reset on every keystroke.
        if (!TextUtils.isEmpty(activity.messageView.getText())) {
            activity.showMessage("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Do nothing.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing.
    }
}
