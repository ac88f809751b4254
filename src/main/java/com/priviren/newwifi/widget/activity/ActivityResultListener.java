/*
 * Holds a request code, result code and result intent until a file operation reports back, then
 * finishes the preview activity with them only if the operation succeeded.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import com.priviren.xcloud.callback.StateListener;

/* 文件操作结果回调监听器 */
final class ActivityResultListener implements StateListener {
	
	final RemoteFilePreviewActivity activity;
	private final int requestCode;
	private final int resultCode;
	private final Intent data;
	
	ActivityResultListener(RemoteFilePreviewActivity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
	
	@Override
	public void onStateChanged(boolean state) {
		// On false nothing happens, so the activity stays open and the stored result is dropped.
		if (state) {
			RemoteFilePreviewActivity.finishWithResult(activity, requestCode, resultCode, data);
		}
	}
}
