/*
 * Runs on the UI thread for ConnectionStateListener and calls saveAndReturn on
 * CameraPreviewActivity only when the flag is true.
 */
package com.priviren.newwifi.widget.activity;

final class FlagGatedRunnable implements Runnable {
	final ConnectionStateListener owner;

	private final boolean flag;

	FlagGatedRunnable(ConnectionStateListener cameraConnectionListener,
			boolean f) {
		this.owner = cameraConnectionListener;

		this.flag = f;
	}

	@Override
	public final void run() {
		if (flag) {
			this.owner.activity.saveAndReturn();
		}
	}
}
