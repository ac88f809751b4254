/*
 * Connects to one device off the UI thread for DeviceListActivity. device.isLan() picks the LAN or
 * WAN connect-and-save call, and each is given the account and secret. The boolean result is then
 * handed to ConnectResultRunnable on the UI thread.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;

final class ConnectDeviceThread extends Thread {
	final DeviceListActivity activity;

	private final Device device;

	private final String secret;

	private final String account;

	ConnectDeviceThread(DeviceListActivity deviceListActivity, Device device,
			String account, String secret) {
		this.activity = deviceListActivity;

		this.device = device;

		this.account = account;
		this.secret = secret;
	}

	@Override
	public final void run() {
		boolean flag = device.isLan() ? CloudConnectionHelper.connectLanAndSave(
				activity.getApplicationContext(), this.account, this.secret,
				device) : CloudConnectionHelper.connectWanAndSave(
				activity.getApplicationContext(), this.account, this.secret,
				device);

		// ConnectResultRunnable changes the adapter and shows toasts, so it is posted with
		// runOnUiThread.
		activity.runOnUiThread(new ConnectResultRunnable(this, flag, device));
	}
}
