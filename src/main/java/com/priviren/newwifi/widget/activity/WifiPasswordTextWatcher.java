/*
 * Hides the password hint view as soon as the password field holds any text. Emptying the field
 * leaves the hint as it is, which lets ChangeSuccessRunnable clear the field and show the hint
 * without this watcher hiding it again.
 */
package com.priviren.newwifi.widget.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text changed callback.
 */
final class WifiPasswordTextWatcher implements TextWatcher {

    final RouterChangeWifiPWActivity activity;

    WifiPasswordTextWatcher(RouterChangeWifiPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
            activity.hintView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Before-change and during-change events are ignored; only the finished text is checked.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
