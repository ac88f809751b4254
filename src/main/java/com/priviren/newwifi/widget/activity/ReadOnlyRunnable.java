/*
 * Handles a delete refused because the storage device is read-only: it shows the read-only toast,
 * reports false to the listener if there is one, then closes the loading dialog when it is
 * showing.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;
import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.widget.expand.ToastUtils;

/* 储存设备状态为只读时的处理方式 */
final class ReadOnlyRunnable implements Runnable {
	
	final FileDeleteRunnable owner;
	private final StateListener listener;
	
	ReadOnlyRunnable(FileDeleteRunnable owner, StateListener listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		ToastUtils.showResource(R.string.FAILED_DISK_READ_ONLY,
				Toast.LENGTH_SHORT);
		// A listener such as DeleteStateListener acts only on true, so reporting false leaves the
		// file list as it was.
		if (listener != null) {
			listener.onStateChanged(false);
		}
		if (owner.activity.loadingDialog != null
				&& owner.activity.loadingDialog.isShowing()) {
			owner.activity.loadingDialog.dismiss();
		}
	}
}
