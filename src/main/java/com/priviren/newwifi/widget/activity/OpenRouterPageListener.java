package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * OK button of the router validation dialog: opens the router's web page in a browser, then
 * dismisses the dialog. The URL is built from the router's IP; a null or empty IP falls back to a
 * fixed default address.
 */
final class OpenRouterPageListener implements DialogInterface.OnClickListener {
	
	final RouterBindDialogTask owner;
	private final Device router;
	
	OpenRouterPageListener(RouterBindDialogTask owner, Device router) {
		this.owner = owner;
		this.router = router;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		String ip = router.getIp();
		intent.setData(Uri.parse(TextUtils.isEmpty(ip) ? "http://192.168.99.1" : "http://" + ip));
		// startActivity throws when no app can open the URL; the user then gets the no-browser
		// toast and the dialog is still dismissed.
		try {
			owner.owner.activity.startActivity(intent);
		} catch (Exception e) {
			ToastUtils.showResource(R.string.no_browser, 1);
			e.printStackTrace();
		}
		dialog.dismiss();
	}
}
