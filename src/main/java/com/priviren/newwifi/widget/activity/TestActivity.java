/*
 * Test screen where the menu key toggles a NetStatusView and a background TestCaptureThread
 * together. A second menu press or onDestroy clears the scanning flag and interrupts the worker,
 * and a new worker starts only when none is alive.
 */
package com.priviren.newwifi.widget.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.NetStatusView;

public class TestActivity extends Activity {

	NetStatusView statusView;
	/**
	 * Set true before each worker start and false before each interrupt.
	 */
	boolean scanning;
	Thread worker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_test);
		this.statusView = (NetStatusView) this.findViewById(R.id.status_view);
		this.statusView.resetDelay();
	}

	@Override
	protected void onDestroy() {
		if (this.worker != null && this.worker.isAlive()) {
			this.scanning = false;
			this.worker.interrupt();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (this.statusView != null) {
				if (this.statusView.isRunning()) {
					if (this.worker != null && this.worker.isAlive()) {
						this.scanning = false;
						this.worker.interrupt();
					}
					this.statusView.stop();
				} else {
					if(this.worker == null || !this.worker.isAlive()){
						this.scanning = true;
						this.worker = new TestCaptureThread(this);
						this.worker.start();
					}
					this.statusView.start();
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// The menu key is consumed here; all other keys get the default handling.
		return true;
	}

}
