/*
 * Closes the agreement screen when its loading dialog is cancelled, for example by the back key,
 * instead of leaving a half-loaded page open.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/* 注册协议加载对话框的取消监听器 */
final class AgreementCancelListener implements OnCancelListener {
	
	final RegistrationAgreementActivity activity;
	
	AgreementCancelListener(RegistrationAgreementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
