/*
 * Handles the password dialog's confirm button by reading both fields; when either is empty, it
 * moves focus there and starts nothing. With both filled, it closes the dialog, passes the
 * password through desEncrypt and starts a new attempt with the same callback and layout ids.
 * Dialog-on-failure, tips and saving are all on, so another wrong pair reopens the dialog.
 */
package com.priviren.xcloud.transfer;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;

/**
 * 确认按钮监听器
 */
final class ConfirmButtonListener implements DialogInterface.OnClickListener {

    final RouterAuthManager owner;
    private final EditText usernameField, passwordField;
    private final Activity activity;
    private final AuthResultCallback callback;

    private final int layoutId, usernameFieldId, passwordFieldId;

    ConfirmButtonListener(RouterAuthManager owner, EditText usernameField,
            EditText passwordField, Activity activity, AuthResultCallback callback, int layoutId,
            int usernameFieldId, int passwordFieldId) {
        this.owner = owner;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.activity = activity;
        this.callback = callback;

        this.layoutId = layoutId;
        this.usernameFieldId = usernameFieldId;
        this.passwordFieldId = passwordFieldId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String username = usernameField.getText().toString(), password = passwordField
                .getText().toString();

        // The username is checked first, so when both fields are empty, focus lands on the
        // username field.
        if (TextUtils.isEmpty(username)) {
            usernameField.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            passwordField.requestFocus();
        } else {
            dialog.dismiss();
            // The password is converted before sending, and the handler later stores this
            // converted form.
            password = CloudConnectionHelper.desEncrypt(password);
            owner.authenticate(activity, username, password, callback,
                    layoutId, usernameFieldId, passwordFieldId, true, true, true);
        }
    }
}
