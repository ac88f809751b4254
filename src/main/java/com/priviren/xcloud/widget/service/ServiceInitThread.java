/*
 * Startup work for NetTransmissionService, run on its own thread. It clears earlier scanned
 * devices, scans the local network, and for a non-guest user also refreshes that user's online
 * device list.
 */
package com.priviren.xcloud.widget.service;

import android.content.Context;

import com.priviren.xcloud.transfer.OnlineDeviceManager;

final class ServiceInitThread extends Thread {
	private final Context appContext;
	final NetTransmissionService service;

	ServiceInitThread(NetTransmissionService service, Context context) {
		this.service = service;
		appContext = context;
	}

	@Override
	public final void run() {
		OnlineDeviceManager.getInstance().clearScannedDevices();
		OnlineDeviceManager.getInstance().scanLanDevices(appContext, false, null);
		// Guests get only the LAN scan.
		if (!NetTransmissionService.appInstance.isGuest()) {
			OnlineDeviceManager.getInstance().refreshOnlineDevices(appContext,
					NetTransmissionService.appInstance.getUser(), null);
		}
	}
}
