/*
 * Last screen of account setup: the Enter button opens MainActivity and closes this screen, and
 * back is ignored so the user cannot return into setup.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.priviren.newwifi.R;

public class InitAccountEndActivity extends BaseNewWiFiActivity implements View.OnClickListener {
	
	private Button enterButton;

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonEnter:
			startActivity(new Intent(InitAccountEndActivity.this, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.init_account_end_layout);
		super.onCreate(savedInstanceState);
		enterButton = (Button) findViewById(R.id.buttonEnter);
		enterButton.setOnClickListener(this);
	}

}
