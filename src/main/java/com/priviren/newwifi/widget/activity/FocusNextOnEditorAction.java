/*
 * Editor-action listener for the login dialog that moves focus to the password field on any action
 * and returns true, marking the action handled.
 */
package com.priviren.newwifi.widget.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class FocusNextOnEditorAction implements TextView.OnEditorActionListener {

	final LoginDialogActivity activity;

	FocusNextOnEditorAction(LoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		activity.passwordInput.setFocusable(true);
		activity.passwordInput.requestFocus();
		return true;
	}
}
