/*
 * Changes the router Wi-Fi password for the 2.4 GHz or 5 GHz band chosen with two radio buttons.
 * The password is checked locally, then sent on a background thread through ChangePasswordRunnable
 * while a progress dialog shows.
 */
package com.priviren.newwifi.widget.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.d.router.model.ConnectFrequency;
import com.priviren.xcloud.transfer.RouterApi;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

public class RouterChangeWifiPWActivity extends BaseNewWiFiActivity implements
		View.OnClickListener {

	private RadioButton radio24G;
	private RadioButton radio5G;
	EditText passwordEdit;
	TextView hintView;

	private Button saveButton;
	WifiBand band;

	RouterApi wifiManager;
	ProgressDialog progressDialog;

	/**
	 * Lets helper classes switch the band from any thread by posting SwitchBandRunnable to the UI
	 * thread.
	 */
	static void updateBand(RouterChangeWifiPWActivity activity, WifiBand band) {
		activity.runOnUiThread(new SwitchBandRunnable(activity, band));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.router_remote_setting_change_wifi_pw);

		super.onCreate(savedInstanceState);
		
		this.wifiManager = RouterApi.getInstance(this.getApplicationContext());
     
		titleText.setText(this.getString(R.string.change_wifi_title));
		
		this.radio24G = (RadioButton) this
				.findViewById(R.id.new_wifi_24G_radio_button);
		this.radio5G = (RadioButton) this
				.findViewById(R.id.new_wifi_5G_radio_button);
		
		this.passwordEdit = (EditText) findViewById(R.id.wifi_password);
		this.hintView = (TextView) findViewById(R.id.hint);
		
		this.saveButton = (Button) findViewById(R.id.save_button);
		
		// checkedListener is declared below, but as a field initializer it is already set when
		// onCreate runs.
		this.radio24G.setOnCheckedChangeListener(this.checkedListener);
		this.radio5G.setOnCheckedChangeListener(this.checkedListener);
		
		// 2.4 GHz is the band checked at start.
		this.radio24G.setChecked(true);
		
		this.passwordEdit
				.addTextChangedListener(new WifiPasswordTextWatcher(this));
		this.saveButton.setOnClickListener(this);
	}

    private CompoundButton.OnCheckedChangeListener checkedListener = new BandCheckedListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_button:
			String pw = this.passwordEdit.getText().toString().trim();
			// Example: "abc1234" has 7 characters after trimming and is rejected; "abc12345"
			// passes.
			if (TextUtils.isEmpty(pw)) {
				ToastUtils.show(this.getString(R.string.wifi_password_empty), Toast.LENGTH_SHORT);
				break;
			} else if (pw.length() < 8) {
				ToastUtils.show(this.getString(R.string.wifi_password_format), Toast.LENGTH_SHORT);
				break;
			}
			// Defaults to 2.4 GHz, so a band that was never set also sends TYPE_24G; only
			// TYPE_50GHZ maps to 5G.
			ConnectFrequency connectFrequency = ConnectFrequency.TYPE_24G;
			if (this.band == WifiBand.TYPE_50GHZ) {
				connectFrequency = ConnectFrequency.TYPE_5G;
			}
			
			// A dialog still showing is dismissed before the field is replaced, so it is not left
			// on screen.
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			this.progressDialog = ProgressDialog.showWithMessage(this,
					this.getString(R.string.change_wifi_pw_ing));
			
			// The request runs off the main thread with the chosen frequency and the trimmed
			// password.
			new Thread(new ChangePasswordRunnable(this, connectFrequency, pw)).start();
			break;
		default:
			break;
		}
	}

}
