/*
 * Watches the login dialog's account field. After each edit, an empty account also empties the
 * password field and hides the account clear button, while any text shows the button.
 */
package com.priviren.newwifi.widget.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonTextWatcher implements TextWatcher {

	final LoginDialogActivity activity;

	ClearButtonTextWatcher(LoginDialogActivity activity) {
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
		if (TextUtils
				.isEmpty(activity.accountInput.getText().toString())) {
			// An empty account also empties the password, so both fields end up cleared together.
			activity.passwordInput.setText("");
			activity.clearAccountButton.setVisibility(View.INVISIBLE);
		} else {
			activity.clearAccountButton.setVisibility(View.VISIBLE);
		}
	}
}
