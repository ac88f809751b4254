/*
 * Collects the router admin password for the Device passed as "xRouter". A watcher and an
 * editor-action listener are attached to the input, the clear button empties it, and confirm
 * starts a CheckRouterPasswordRunnable on a background thread behind a progress dialog.
 * queryLoginAccount is a retrying broadcast query available to that background work. login and
 * showRetry post follow-up runnables to the UI thread, and openWelcomeLogin hands a login name to
 * NewWifiWelcomeActivity and closes this screen.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.priviren.newwifi.R;
import com.priviren.xcloud.correspondence.RouterBroadcast;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.d.response.LoginResponse;
import com.priviren.xcloud.d.response.LoginResult;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

public class RouterManagerPWActivity extends BaseNewWiFiActivity implements android.view.View.OnClickListener {

    EditText passwordInput;
    Device router;
    ProgressDialog progressDialog;

    int maxRetries = 3;
    ImageButton clearButton;
    Button confirmButton;
    private Thread loginThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.router_manager_pw);
        super.onCreate(savedInstanceState);

        router = (Device)getIntent().getSerializableExtra("xRouter");

        passwordInput = (EditText)findViewById(R.id.router_login_pwtxt);
        clearButton = (ImageButton)findViewById(R.id.router_login_clearpw);
        confirmButton = (Button)findViewById(R.id.router_login_confirm);

        // Sets the clear button's starting visibility from the field's current text, before
        // PasswordWatcher is attached.
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }

        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        passwordInput.setOnEditorActionListener(new PasswordEditorActionListener2(this));

        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    // Repeats the broadcast query until the router gives a definite answer or the retries run out.
    LoginResponse queryLoginAccount(Context context, String identifier) {
        int attempt = 0;
        LoginResponse result = null;
        // Only not-logged-in, logged and parameter-error results end the loop early. An
        // unsuccessful response or any other result type counts as a miss, and after three misses
        // the last response is returned as is, which may be unsuccessful.
        while (attempt < maxRetries) {
            result = RouterBroadcast.queryLoginAccount(context, identifier);
            // isSuccess is called without a null check, so RouterBroadcast.queryLoginAccount must
            // always return a response object.
            if (result.isSuccess()) {
                LoginResult type = result.getResult();
                if (type == LoginResult.TYPE_NOT_LOGIN || type == LoginResult.TYPE_LOGGED
                        || type == LoginResult.TYPE_PARAM_ERROR) {
                    return result;
                }
            }
            attempt++;
            Logger.debugWithTag("xCloud",
                    "REG:\u5e7f\u64ad\u67e5\u8be2\u8def\u7531\u5668\u5df2\u767b\u5f55\u8d26\u53f7 = \u7b2c " + attempt
                    + "\u6b21");
        }
        return result;
    }

    void openWelcomeLogin(String loginName) {
        Intent intent = new Intent(this, NewWifiWelcomeActivity.class);
        intent.putExtra("isShowLogin", true);
        intent.putExtra("loginName", loginName);
        startActivity(intent);
        // finish removes this screen, so navigating back from the welcome screen skips the
        // password form.
        finish();
    }

    void login() {
        runOnUiThread(new OpenRegisterTask2(this));
    }

    void showRetry() {
        runOnUiThread(new OpenGuideTask2(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.router_login_clearpw:
            passwordInput.setText("");
            passwordInput.requestFocus();
            break;

        case R.id.router_login_confirm:
            String password = passwordInput.getText().toString();

            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(getString(R.string.router_operation_check_pwd_hint), 0);
                return;
            }

            // A confirm tap while the previous login thread is alive is dropped before any dialog
            // change.
            if (loginThread != null && loginThread.isAlive()) {
                return;
            }

            // Any earlier dialog is dismissed first so a stale one is not left on screen behind
            // the new one.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = ProgressDialog.showWithMessage(this,
                getString(R.string.router_operation_check_login));
            loginThread = new Thread(new CheckRouterPasswordRunnable(this, password));
            loginThread.start();
            break;
        }
    }
}
