/*
 * Lets the user enter an account, with email-suffix completion, and submits it on
 * RetrievePasswordThread to retrieve a password. A progress dialog that cannot be cancelled shows
 * meanwhile.
 */
package com.priviren.newwifi.widget.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.constants.EmailSuffixes;
import com.priviren.xcloud.widget.expand.AutoCompleteTextViewExp;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.StringArrayAdapter;

public class RetrievePasswordActivity extends BaseNewWiFiActivity implements
		View.OnClickListener {

	TextView messageView;
	private Button submitButton;
	ImageButton clearButton;
	AutoCompleteTextViewExp accountEdit;
	private StringArrayAdapter accountAdapter;
	private RetrievePasswordThread requestThread;

	ProgressDialog progressDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate; titleText comes from the base activity.
		this.setContentView(R.layout.user_retrieve_password);

		super.onCreate(savedInstanceState);
	     
		titleText.setText(R.string.retrieve_password_btn);
		this.messageView = (TextView) this
				.findViewById(R.id.retrieve_password_result);
		this.accountEdit = (AutoCompleteTextViewExp) findViewById(R.id.retrieve_password_id);
		this.clearButton = (ImageButton) findViewById(R.id.retrieve_password_id_clear_button);
		this.submitButton = (Button) findViewById(R.id.retrieve_password_submit);
		
		this.accountEdit.setDropDownBackgroundResource(R.drawable.dialog_background);
		this.accountAdapter = new StringArrayAdapter(
				this, EmailSuffixes.emailSuffixes);
		accountEdit.setAdapter(this.accountAdapter);
		
		// The clear button starts hidden when the field is empty; RetrieveTextWatcher is attached
		// next to track later edits.
		if(TextUtils.isEmpty(this.accountEdit.getText().toString())){
			clearButton.setVisibility(View.INVISIBLE);
		}else{
			clearButton.setVisibility(View.VISIBLE);
		}
		
		this.accountEdit
				.addTextChangedListener(new RetrieveTextWatcher(this));
		this.accountEdit
				.setOnEditorActionListener(new EditorActionListener(this));
		this.submitButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retrieve_password_id_clear_button:
			this.accountEdit.setText("");
			this.accountEdit.requestFocus();
			break;
		case R.id.retrieve_password_submit:
			// The old message is cleared first, so a new error or result never shows beside a
			// stale one.
			this.showMessage("");
			String account = this.accountEdit.getText().toString().trim();
			if(TextUtils.isEmpty(account)){
				this.messageView.setTextColor(getResources().getColor(
						R.color.error_text_color));
				this.messageView.setText(R.string.loginIDEmptyErrorTip);
				break;
			}
			account = account.toLowerCase();

			// A dialog that is still showing is reused. setCancelable(false) keeps a back press
			// from dismissing it.
			if (this.progressDialog == null || !this.progressDialog.isShowing()) {
				this.progressDialog = ProgressDialog.showWithMessageRes(this, R.string.waiting_to_submit);
				this.progressDialog.setCancelable(false);
			}
			// Only one request at a time
			if (this.requestThread == null || !this.requestThread.isAlive()) {
				// A tap while the previous thread is alive only keeps the dialog; the typed
				// account is not sent again.
				this.requestThread = new RetrievePasswordThread(this, account);
				this.requestThread.start();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Always uses the error colour, also when the empty string clears the view.
	 */
	final void showMessage(String message) {
		this.messageView.setTextColor(getResources().getColor(
				R.color.error_text_color));
		this.messageView.setText(message);
	}
	
	
}
