/*
 * Handles a delete refused because the storage device reports no space: it shows the matching
 * toast, passes false to the listener when there is one, and then closes the loading dialog.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;
import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.widget.expand.ToastUtils;

/* 当储存设备无创建空间时的回调方法 */
final class NoSpaceRunnable implements Runnable {
	
	final FileDeleteRunnable owner;
	private final StateListener listener;
	
	NoSpaceRunnable(FileDeleteRunnable owner, StateListener listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		ToastUtils.showResource(R.string.FAILED_DISK_NO_SPACE,
				Toast.LENGTH_SHORT);
		// The listener may be null, in which case only the toast and the dialog are handled.
		if (listener != null) {
			listener.onStateChanged(false);
		}
		if (owner.activity.loadingDialog != null
				&& owner.activity.loadingDialog.isShowing()) {
			owner.activity.loadingDialog.dismiss();
		}
	}
}
