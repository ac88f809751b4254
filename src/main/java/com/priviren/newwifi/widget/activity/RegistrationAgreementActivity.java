/*
 * Shows the registration agreement from a bundled asset page in a WebView. A cancelable loading
 * dialog is opened before the page load starts. The chrome client, web view client and cancel
 * listener each receive this activity.
 */
package com.priviren.newwifi.widget.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;

public class RegistrationAgreementActivity extends BaseNewWiFiActivity{

	private WebView webView;
	ProgressDialog loadingDialog5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.rigistration_agreement_layout);
		super.onCreate(savedInstanceState);
		// titleText comes from the base activity and is set only after super.onCreate has run.
		titleText.setText(this.getString(R.string.registration_agreement_title_label));
		webView = (WebView)findViewById(R.id.rigistration_aggreement_web_view);
		webView.setWebChromeClient(new AgreementChromeClient(this));
		webView.setWebViewClient(new AgreementWebViewClient(this));
		loadingDialog5 = ProgressDialog.showWithMessage(this, this.getString(R.string.withLoadingUrl));
		loadingDialog5.setCancelable(true);
		loadingDialog5.setOnCancelListener(new AgreementCancelListener(this));
		loadingDialog5.show();
		String url = "file:///android_asset/doc/copyright.html";
		webView.loadUrl(url);
	}
	
	
}
