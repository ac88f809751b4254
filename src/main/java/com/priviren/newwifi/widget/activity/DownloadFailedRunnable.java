/*
 * Shows a download-failed toast unless the activity is gone or finishing, in which case nothing is
 * shown.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;
import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/* 下载失败的处理线程 */
final class DownloadFailedRunnable implements Runnable {

	final PreviewTaskListener owner;

	DownloadFailedRunnable(PreviewTaskListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Checked when the runnable runs on the UI thread, not when it was posted.
		if (owner.activity == null || owner.activity.isFinishing()) {
			return;
		}
		ToastUtils.showResource(R.string.DOWNLOAD_FAILED, Toast.LENGTH_SHORT);
	}
}
