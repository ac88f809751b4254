/*
 * Dismisses the agreement screen's loading dialog once the web view reports full progress.
 */
package com.priviren.newwifi.widget.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/* 监听WebView加载状态的监听器*/
final class AgreementChromeClient extends WebChromeClient {
	
	final RegistrationAgreementActivity activity;
	
	AgreementChromeClient(RegistrationAgreementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {		
		// Only 100 counts as loaded; values such as 40 or 99 leave the dialog showing. The super
		// call keeps the default progress handling.
		if (newProgress == 100) {
			activity.loadingDialog5.dismiss();
		}
		super.onProgressChanged(view, newProgress);
	}

}
