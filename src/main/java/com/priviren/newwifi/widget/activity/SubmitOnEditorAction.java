/*
 * Editor-action listener that taps the login button for any IME action, Go or otherwise, and
 * returns true so the keyboard action counts as handled.
 */
package com.priviren.newwifi.widget.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SubmitOnEditorAction implements TextView.OnEditorActionListener {

	final LoginDialogActivity activity;

	SubmitOnEditorAction(LoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
                                        KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_GO:

				activity.loginButton.performClick();
				return true;

			default:
				activity.loginButton.performClick();
				return true;
		}
	}
}
