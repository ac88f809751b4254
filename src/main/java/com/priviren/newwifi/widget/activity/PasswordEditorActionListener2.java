/*
 * Makes the keyboard action key on the password field act as the confirm button. Every action id,
 * Go or any other, clicks confirmButton, and returning true marks the action as consumed.
 */
package com.priviren.newwifi.widget.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PasswordEditorActionListener2 implements TextView.OnEditorActionListener
{

    final RouterManagerPWActivity activity;

    PasswordEditorActionListener2(RouterManagerPWActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        switch (actionId)
        {
        case EditorInfo.IME_ACTION_GO:
            // 确定
            activity.confirmButton.performClick();
            break;

        default:// 默认按钮
            activity.confirmButton.performClick();
            break;
        }
        return true;
    }

}
