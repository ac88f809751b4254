/*
 * Applies a connection attempt's outcome on the UI thread. On success every adapter item is set to
 * DISCONNECT and then the chosen device to CONNECTED, so the list marks only that device as
 * connected. On failure only that device is set to DISCONNECT. In both cases the adapter is
 * refreshed and a short toast shows the device name.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.ConnectionState;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.util.Iterator;

final class ConnectResultRunnable implements Runnable {
	final ConnectDeviceThread thread;

	private final boolean success;

	private final Device device;

	ConnectResultRunnable(ConnectDeviceThread connectThread, boolean connected,
			Device connectedDevice) {
		this.thread = connectThread;
		this.success = connected;
		this.device = connectedDevice;
	}

	@Override
	public final void run() {
		if (success) {
			Iterator iter = this.thread.activity.deviceAdapter.getItems().iterator();
			while (iter.hasNext()) {
				((Device) iter.next())
						.setConnectionState(ConnectionState.DISCONNECT);
			}
			// Set after the loop, because the loop also resets this device when it is one of the
			// adapter's items.
			this.device.setConnectionState(ConnectionState.CONNECTED);
			this.thread.activity.deviceAdapter.refresh();
			ToastUtils.show(this.thread.activity.getString(
					R.string.tip_device_connect_success,
					new Object[] { device.getName() }), Toast.LENGTH_SHORT);
		} else {
			this.device
					.setConnectionState(ConnectionState.DISCONNECT);
			this.thread.activity.deviceAdapter.refresh();
			ToastUtils.show(this.thread.activity.getString(
					R.string.tip_device_connect_failure,
					new Object[] { device.getName() }), Toast.LENGTH_SHORT);
		}
	}
}
