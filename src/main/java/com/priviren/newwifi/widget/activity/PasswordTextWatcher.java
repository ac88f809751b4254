/*
 * Shows the password clear button while the password field holds text and hides it when the field
 * is empty, checking after every edit. Only afterTextChanged acts; the other two callbacks are
 * empty.
 */
package com.priviren.newwifi.widget.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher implements TextWatcher {

	final LoginDialogActivity activity;

	PasswordTextWatcher(LoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
			// INVISIBLE rather than GONE keeps the button's space, so the field's layout does not
			// shift.
			activity.clearPasswordButton.setVisibility(View.INVISIBLE);
		} else {
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
		}
	}
}
