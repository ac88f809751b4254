/*
 * Moves input focus from the account field to the password field whenever the account field
 * reports an editor action, whatever the action id.
 */
package com.priviren.newwifi.widget.activity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/* 对用户名输入框内容输入完毕时的监听器 */
final class AccountEditorActionListener implements OnEditorActionListener {
	
	final RegisterActivity activity;
	
	AccountEditorActionListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.passwordInput.setFocusable(true);
		activity.passwordInput.requestFocus();
		// Returning true consumes the action, so the keyboard's default handling for it does not
		// run.
		return true;
	}
}
