/*
 * Handles the agreement web view's failures and link taps: a load error closes the loading dialog
 * and shows the error text, and every navigation is handed to another app instead of loading in
 * place.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import com.priviren.xcloud.widget.expand.ToastUtils;

/* 处理WebView请求信息的监听器 */
final class AgreementWebViewClient extends WebViewClient {
	
	final RegistrationAgreementActivity activity;
	
	AgreementWebViewClient(RegistrationAgreementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		activity.loadingDialog5.dismiss();
		ToastUtils.show(description, Toast.LENGTH_SHORT);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the web view the URL was handled, so it stays on the current page
		// while an ACTION_VIEW intent opens the link elsewhere.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
		return true;
	}
}
