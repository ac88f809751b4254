/*
 * Handles a delete that could not start because no storage device is mounted: on the UI thread it
 * shows a toast, reports failure to the listener if one was given, and closes the loading dialog
 * if it is still showing.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;
import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.widget.expand.ToastUtils;

/* 未发现储存设备的处理方式 */
final class NoMountRunnable implements Runnable {
	
	final FileDeleteRunnable owner;
	private final StateListener listener;
	
	NoMountRunnable(FileDeleteRunnable owner, StateListener listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		ToastUtils.showResource(R.string.FAILED_DISK_NOT_UNMOUNT, Toast.LENGTH_SHORT);
		if (listener != null) {
			listener.onStateChanged(false);
		}
		// Checked for null and showing so a dialog that was never created or is already closed is
		// left alone.
		if (owner.activity.loadingDialog != null
				&& owner.activity.loadingDialog.isShowing()) {
			owner.activity.loadingDialog.dismiss();
		}
	}
}
