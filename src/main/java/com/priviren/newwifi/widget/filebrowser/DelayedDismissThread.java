/*
 * Thread that stores keepDialog as the session's auto-download setting and then closes the given
 * progress dialog, sometimes after a one-second pause.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.widget.expand.ProgressDialog;

final class DelayedDismissThread extends Thread {
	final CloudHomeFragment owner;
	private final long startTime;
	private final boolean keepDialog;
	private final ProgressDialog progressDialog;
	
	DelayedDismissThread(CloudHomeFragment owner, long startTime,
			boolean keepDialog, ProgressDialog progressDialog) {
		super();
		this.owner = owner;
		this.startTime = startTime;
		this.keepDialog = keepDialog;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run() {
		// Sleeps 1000 ms only when startTime is below 1000 and keepDialog is true; an interruption
		// is printed and the work goes on.
		if ((this.startTime < 1000L) && this.keepDialog) {
			try {
				sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		this.owner.xcloudSession.setAutoDownload(this.keepDialog);
		if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}
}
