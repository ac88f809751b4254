/*
 * Shows the password field's clear button only while the field holds text, re-checking after every
 * edit; the other two TextWatcher callbacks do nothing.
 */
package com.priviren.newwifi.widget.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class PasswordWatcher implements TextWatcher
{

    final RouterManagerPWActivity activity;

    PasswordWatcher(RouterManagerPWActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // Reads the field's whole current text rather than the edited span; an empty field hides
        // the button with INVISIBLE, so it keeps its layout space.
        String content = activity.passwordInput.getText().toString();
        if (TextUtils.isEmpty(content))
        {
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

}
