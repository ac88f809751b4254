/*
 * Submits the registration form when the password field reports an editor action, by clicking the
 * register button programmatically.
 */
package com.priviren.newwifi.widget.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/* 对密码输入框内容输入完毕时的监听器 */
final class PasswordEditorActionListener implements OnEditorActionListener {

	final RegisterActivity activity;

	PasswordEditorActionListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {	
		// IME_ACTION_GO and every other action id reach the same performClick, so any editor
		// action submits; returning true consumes it.
		switch (actionId) {
		case EditorInfo.IME_ACTION_GO:
			activity.registerButton.performClick();
			break;
		default:
			activity.registerButton.performClick();
		}
		return true;
	}
}
