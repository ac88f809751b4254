/*
 * Shows the password clear button while the password field has text and hides it when the field is
 * empty.
 */
package com.priviren.newwifi.widget.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/* 对密码输入框输入内容的监听器 */
final class PasswordTextWatcher2 implements TextWatcher {

	final RegisterActivity activity;

	PasswordTextWatcher2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field rather than the Editable passed in; INVISIBLE, not GONE, keeps the
		// button's space so the layout does not jump. Unlike the account watcher, emptying this
		// field clears nothing else.
		if (TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
			activity.clearPasswordButton.setVisibility(View.INVISIBLE);
		}
		else {
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
		}
	}
}
