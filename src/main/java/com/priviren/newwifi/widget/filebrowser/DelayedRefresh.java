/*
 * Background task that waits half a second, marks the storage screen for refresh, then calls
 * goBack on the handler's detail fragment.
 */
package com.priviren.newwifi.widget.filebrowser;

final class DelayedRefresh implements Runnable {
	final StatusHandler owner;

	DelayedRefresh(StatusHandler handler) {
		super();
		this.owner = handler;
	}

	@Override
	public final void run() {
		try {
			// An interrupt only prints its trace; the refresh flag and goBack still follow.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		StorageFragment.markRefreshNeeded();
		this.owner.detail.goBack();
	}
}
