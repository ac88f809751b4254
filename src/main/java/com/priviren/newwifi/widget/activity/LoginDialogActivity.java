/*
 * Runs the account login screen. The account field autocompletes from the names stored in
 * AccountStore followed by a fixed list of email suffixes, and it can be prefilled from a
 * "loginName" extra. A login tap first checks storage with FileUtils.isReady. It then checks that
 * the trimmed account and password are not empty, and that a plain password is 6 to 50 characters
 * long. Finally it checks for a network, shows a progress dialog that cannot be cancelled and
 * starts LoginThread with the trimmed values. AccountStore and SyncDeviceStore are opened in
 * onCreate and closed in onDestroy, and text watchers and editor-action listeners keep the clear
 * buttons and focus in step.
 */
package com.priviren.newwifi.widget.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.constants.EmailSuffixes;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.database.AccountStore;
import com.priviren.xcloud.database.SyncDeviceStore;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.PasswordCipher;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.widget.expand.AutoCompleteTextViewExp;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.StringArrayAdapter;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginDialogActivity extends BaseNewWiFiActivity implements OnClickListener {

    private ImageButton backButton3;
    AutoCompleteTextViewExp accountInput;
    EditText passwordInput;
    ImageButton clearAccountButton;
    ImageButton clearPasswordButton;
    Button loginButton;
    ProgressDialog progressDialog;
    private LoginThread loginThread;
    private StringArrayAdapter accountAdapter;
    /**
     * Opened in onCreate only when null or closed, and closed in onDestroy.
     */
    private AccountStore accountManager;
    private SyncDeviceStore historyManager;
    /**
     * Comes from the "loginName" intent extra and is put into the account field when not empty.
     */
    private String loginName;

    /**
     * Builds the autocomplete entries: stored account names first, then every entry of
     * EmailSuffixes in order. For example, two stored accounts and three suffixes give five
     * entries. An exception returns whatever was collected up to that point.
     */
    private List getAccountNames() {
        List accountNames = new ArrayList();

        try {
            List accounts = accountManager.getAccounts();
            if (accounts != null && !accounts.isEmpty()) {
                Iterator iterator = accounts.iterator();

                while (iterator.hasNext()) {
                    accountNames.add(((Account) iterator.next()).getName());
                }
            }

            String emailSuffixes[] = EmailSuffixes.emailSuffixes;
            for (String emailSuffix : emailSuffixes) {
                accountNames.add(emailSuffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return accountNames;
    }

    /**
     * With showDialog true, builds a notice dialog with confirm and cancel buttons; with false, it
     * only shows a short toast.
     */
    void showMessage(String message, boolean showDialog) {
        if (showDialog) {
            CustomDialogBuilder builder = new CustomDialogBuilder(LoginDialogActivity.this);
            builder.setTitle(R.string.common_notice);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.common_confirm, new ConfirmDialogListener(this));
            builder.setNegativeButton(R.string.common_cancel, new DismissDialogListener(this));

            // The dialog is shown only while the activity is not finishing, because showing a
            // dialog over a finishing activity can fail with a window token error.
            if (this != null && !isFinishing()) {
                Dialog dialog = builder.create();
                dialog.show();
            }

            return;
        }

        ToastUtils.show(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The slide animation is set right after finish, so the screen leaves to the right.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.login_back_button:
                onBackPressed();
                break;
            case R.id.login_clear_account:
                // Clearing the account also clears the password and moves focus back to the
                // account field.
                accountInput.setText("");
                passwordInput.setText("");
                accountInput.requestFocus();
                break;
            case R.id.login_clear_password:
                passwordInput.setText("");
                passwordInput.requestFocus();
                break;
            case R.id.login_forgot_password:
                startActivity(new Intent(this, RetrievePasswordActivity.class));
                break;
            case R.id.login_button:
                // Without ready storage, the break ends the click before any checks or network
                // work.
                if (!FileUtils.isReady()) {
                    ToastUtils.showResource(R.string.common_no_sdcard, Toast.LENGTH_SHORT);
                    break;
                }

                String account = accountInput.getText().toString();
                String password = passwordInput.getText().toString();

                // The trimmed values are used for every check and passed to LoginThread, so
                // surrounding spaces are never sent.
                String trimmedAccount = account.trim();
                String trimmedPassword = password.trim();

                boolean checkPassed = true;

                // Both empty cases show the same message, with a long toast for the account and a
                // short one for the password.
                if (TextUtils.isEmpty(trimmedAccount)) {
                    checkPassed = false;
                    ToastUtils.showResource(R.string.login_inputFull_error, Toast.LENGTH_LONG);
                } else if (TextUtils.isEmpty(trimmedPassword)) {
                    checkPassed = false;
                    ToastUtils.showResource(R.string.login_inputFull_error, Toast.LENGTH_SHORT);
                } else {
                    trimmedAccount.toLowerCase();

                    // The length rule applies only to a plain password. For example, 5 characters
                    // fail, 6 and 50 pass, and 51 fail. A value that PasswordCipher reports as
                    // encrypted skips the check.
                    if (!PasswordCipher.isEncrypted(trimmedPassword) && (trimmedPassword.length() < 6 || trimmedPassword.length() > 50)) {
                        checkPassed = false;
                        // The range text is formatted with the same bounds, 6 and 50.
                        ToastUtils.show(String.format(getString(R.string.login_password_range), 6, 50), Toast.LENGTH_SHORT);
                    }
                }

                if (checkPassed) {
                    // With no network, the error is shown as a toast, because showDialog is false.
                    if (appState.getNetworkType() == NetworkType.NETWORK_TYPE_NONE) {
                        showMessage(getString(R.string.common_net_error), false);
                    } else {
                        // An existing dialog that is still showing is reused. setCancelable(false)
                        // keeps the user from dismissing it while the login runs.
                        if (progressDialog == null || !progressDialog.isShowing()) {
                            progressDialog = ProgressDialog.showWithMessageRes(this, R.string.dialog_wait_login);
                            progressDialog.setCancelable(false);
                        }

                        // Repeated taps while LoginThread is alive start no second login.
                        if (loginThread == null || !loginThread.isAlive()) {
                            loginThread = new LoginThread(this, trimmedAccount, trimmedPassword);
                            loginThread.start();
                        }

                        // checkNetwork is called after the thread start, on every tap that passes
                        // validation.
                        NetworkUtils.checkNetwork(this);
                    }
                }

            // The login case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before super.onCreate, so the base class works against this layout.
        setContentView(R.layout.login_dialog_layout);
        super.onCreate(bundle);
        Intent intent = getIntent();

        if (intent != null) {
            loginName = intent.getStringExtra("loginName");
        }

        // Both stores are created only when missing or closed, which avoids opening a second
        // handle.
        if (accountManager == null || accountManager.isClosed()) {
            accountManager = new AccountStore(this);
        }

        if (historyManager == null || historyManager.isClosed()) {
            historyManager = new SyncDeviceStore(this);
        }

        accountInput = (AutoCompleteTextViewExp) findViewById(R.id.login_account_input);
        passwordInput = (EditText) findViewById(R.id.login_password_input);
        clearAccountButton = (ImageButton) findViewById(R.id.login_clear_account);
        clearPasswordButton = (ImageButton) findViewById(R.id.login_clear_password);
        loginButton = (Button) findViewById(R.id.login_button);
        backButton3 = (ImageButton) findViewById(R.id.login_back_button);

        accountInput.setDropDownBackgroundResource(R.drawable.auto_complete_dropdown);
        accountAdapter = new StringArrayAdapter(LoginDialogActivity.this, getAccountNames());

        accountInput.setAdapter(accountAdapter);

        if (!TextUtils.isEmpty(loginName)) {
            accountInput.setText(loginName);
        }

        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();

        // Account input
        if (TextUtils.isEmpty(account)) {
            clearAccountButton.setVisibility(View.INVISIBLE);
        } else {
            clearAccountButton.setVisibility(View.VISIBLE);
            // With an account already filled in, focus goes straight to the password.
            passwordInput.requestFocus();
        }

        // Password input
        if (TextUtils.isEmpty(password)) {
            clearPasswordButton.setVisibility(View.INVISIBLE);
        } else {
            clearPasswordButton.setVisibility(View.VISIBLE);
        }

        // Listeners
        accountInput.addTextChangedListener(new ClearButtonTextWatcher(this));
        // The editor-action listeners get the activity: one on the account field, one on the
        // password field.
        accountInput.setOnEditorActionListener(new FocusNextOnEditorAction(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        passwordInput.setOnEditorActionListener(new SubmitOnEditorAction(this));

        clearAccountButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        backButton3.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.login_forgot_password).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (accountManager != null) {
            // The stores opened in onCreate are closed here, before super.onDestroy.
            accountManager.close();
        }

        if (historyManager != null) {
            historyManager.close();
        }

        super.onDestroy();
    }
}
