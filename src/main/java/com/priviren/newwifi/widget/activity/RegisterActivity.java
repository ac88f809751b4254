/*
 * Collects an account and password for registration, checks them locally, and hands them to a
 * background RegisterThread while a progress dialog is shown. onCreate wires the views, prefills
 * the account with the last user name, offers email-suffix completion and attaches text watchers
 * and editor-action listeners. onClick handles the two clear buttons, the register button and the
 * agreement link. openInitAccount closes a pending welcome screen and moves on to account
 * initialization, passing along the router address received in the xRouterIp extra.
 */
package com.priviren.newwifi.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.constants.EmailSuffixes;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.widget.expand.AutoCompleteTextViewExp;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.StringArrayAdapter;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.util.List;

public class RegisterActivity extends BaseNewWiFiActivity implements View.OnClickListener {
	Button registerButton;
	ImageButton clearAccountButton, clearPasswordButton;
	AutoCompleteTextViewExp accountInput;
	EditText passwordInput;
	ProgressDialog loadingDialog4;
	private CheckBox agreeCheckBox;
	private TextView agreementLink;

	private StringArrayAdapter accountAdapter;
	/**
	 * Stays null when the launching intent has no such extra, and is forwarded unchanged to
	 * InitAccountActivity.
	 */
	String xRouterIp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.login_layout);
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			xRouterIp = getIntent().getStringExtra("xRouterIp");
		}
		accountInput = (AutoCompleteTextViewExp) findViewById(R.id.register_layout_account_input);
		passwordInput = (EditText) findViewById(R.id.register_layout_password_input);
		clearAccountButton = (ImageButton) findViewById(R.id.register_layout_account_clear_button);
		clearPasswordButton = (ImageButton) findViewById(R.id.register_layout_password_clear_button);
		agreeCheckBox = (CheckBox) this.findViewById(R.id.register_layout_i_hava_read_and_agree_label_check_box);
		agreementLink = (TextView) this.findViewById(R.id.register_layout_agreement_link_label);
		registerButton = (Button) findViewById(R.id.register_layout_register_button);
		//初始化数据
		String lastUsername = NetworkUtils.getLastUserName(this);
		if (!TextUtils.isEmpty(lastUsername)) {
			accountInput.setText(lastUsername);
		}
		accountInput.setDropDownBackgroundResource(R.drawable.bg_autocomplete_dropdown);
		// Completion candidates come from the fixed list of email suffixes.
		accountAdapter = new StringArrayAdapter(this, EmailSuffixes.emailSuffixes);
		accountInput.setAdapter(accountAdapter);
		// 初始化清除密码和用户名按钮的显示情况
		if (TextUtils.isEmpty(accountInput.getText().toString())) {
			clearAccountButton.setVisibility(View.INVISIBLE);
		} else {
			clearAccountButton.setVisibility(View.VISIBLE);
		}
		
		// Follows the same rule as the account field: the clear button starts visible only when
		// the field already holds text.
		if (TextUtils.isEmpty(passwordInput.getText().toString())) {
			clearPasswordButton.setVisibility(View.INVISIBLE);
		} else {
			clearPasswordButton.setVisibility(View.VISIBLE);
		}
		
		//加监听
		accountInput.addTextChangedListener(new AccountTextWatcher(this));
		accountInput.setOnEditorActionListener(new AccountEditorActionListener(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher2(this));
		passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));
		clearAccountButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreeCheckBox.setOnClickListener(this);
		// setFlags replaces the paint's whole flag set, so underline becomes the only flag left on
		// this text.
		agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementLink.setOnClickListener(this);
		
	}
	/**
	 * Kept so that a second tap during a running registration does not start another thread.
	 */
	private RegisterThread registerThread;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.register_layout_account_clear_button:{
			// Clearing the account also empties the password and returns focus to the account
			// field.
			accountInput.setText("");
			passwordInput.setText("");
			accountInput.requestFocus();
		}
		break;
		case R.id.register_layout_password_clear_button:{
			passwordInput.setText("");
			passwordInput.requestFocus();
		 }
		 break;
		case R.id.register_layout_register_button:{
			// Without a network, nothing is validated or sent, and only the timeout message is
			// shown.
			if(!FileUtils.isNetworkAvailable()){
				ToastUtils.showResource(R.string.exception_http_timeout_error, Toast.LENGTH_SHORT);
				return;
			}
			String account = accountInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			// Length is counted after trimming, so "  abc123  " counts as 6 and passes. The
			// allowed range is 6 to 50 inclusive.
			int passLen = password.length();
			boolean validate = true;
			if (TextUtils.isEmpty(account)) {
				ToastUtils.showResource(R.string.invalid_user_name, Toast.LENGTH_SHORT);
				return;
	        } else if (TextUtils.isEmpty(password)) {
	        	ToastUtils.showResource(R.string.invalid_user_name, Toast.LENGTH_SHORT);
				return;
	        } else if(passLen < 6 || passLen > 50) {
	        	String errStr = this.getResources().getString(R.string.invalid_user_password);
	        	// The resource string receives 6 and 50 as its format arguments.
	        	ToastUtils.show(String.format(errStr, 6, 50), Toast.LENGTH_SHORT);
	        	return;
	        } else {
				boolean agree = agreeCheckBox.isChecked();
				if (!agree) {
					ToastUtils.showResource(R.string.agree_account_agreement_hint, Toast.LENGTH_SHORT);
					// Unlike the other checks, this one clears a flag instead of returning, and
					// the flag then blocks the dialog and the thread below.
					validate = false;
				}
			}
			if (validate) {
				// A dialog is created only when none is showing, so repeated taps do not stack
				// dialogs. The back key cannot dismiss it.
				if (loadingDialog4 == null || !loadingDialog4.isShowing()) {
					loadingDialog4 = ProgressDialog.showWithMessage(this, this.getResources().getString(R.string.register));
					loadingDialog4.setCancelable(false);
				}
				if (registerThread == null || !registerThread.isAlive()) {
					registerThread = new RegisterThread(this, account, password);
					registerThread.start();
				}
				// The keyboard is hidden once registration has been started.
				NetworkUtils.hideSoftInput(this);
			}
			}
		break;
		case R.id.register_layout_agreement_link_label:
			Intent intent = new Intent(this, RegistrationAgreementActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Finishes at most one screen: the first NewWifiWelcomeActivity in the app manager's pending
	 * list that is not already finishing. It then starts InitAccountActivity with the router
	 * address, user name and password as extras, and finishes this activity.
	 */
	void openInitAccount(String userName, String password) {
		// 关闭仍在运行的欢迎页
		for (Activity activity : (List<Activity>) appManager.getPendingList()) {
			if (activity instanceof NewWifiWelcomeActivity && !activity.isFinishing()) {
				((NewWifiWelcomeActivity) activity).finish();
				break;
			}
		}
		Intent intent = new Intent(this, InitAccountActivity.class);
		intent.putExtra("xRouterIp", xRouterIp);
		intent.putExtra("userName", userName);
		intent.putExtra("userPW", password);
		startActivity(intent);
		finish();
	}

}
