/*
 * Keeps the account field's clear button in step with its contents, and empties the password field
 * whenever the account field becomes empty.
 */
package com.priviren.newwifi.widget.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/* 对用户名输入框输入内容的监听器 */
final class AccountTextWatcher implements TextWatcher {
	
	final RegisterActivity activity;
	
	AccountTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {	
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field itself rather than s; INVISIBLE keeps the button's layout space, so
		// neighbouring views do not shift when it toggles.
		if (TextUtils.isEmpty(activity.accountInput.getText().toString())) { // 输入框无内容时，清空密码并隐藏清除图片
			activity.passwordInput.setText("");
			activity.clearAccountButton.setVisibility(View.INVISIBLE);
		}
		else
			activity.clearAccountButton.setVisibility(View.VISIBLE);	
	}
}
