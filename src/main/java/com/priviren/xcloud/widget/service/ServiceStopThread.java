/*
 * Shutdown work for NetTransmissionService, run off the caller's thread. It stops the upload
 * transfer, the download transfer and the share heartbeat, calls the LocalFileServer singleton,
 * and last waits in CloudConnectionHelper for the disconnect.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.correspondence.LocalFileServer;

final class ServiceStopThread extends Thread {
	final NetTransmissionService service;

	ServiceStopThread(NetTransmissionService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.uploadTask.stop();
		service.downloadTask.stopTransfer();
		service.shareTask.stopHeartbeat();
		LocalFileServer.getInstance().c();
		CloudConnectionHelper.waitForDisconnect();
	}
}
