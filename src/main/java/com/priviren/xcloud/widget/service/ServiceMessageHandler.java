/*
 * Handler for LocalInspectService that logs each incoming message under the xCloud tag and then
 * passes it on to the default Handler behavior, taking no action of its own.
 */
package com.priviren.xcloud.widget.service;

import android.os.Handler;
import android.os.Message;

import com.priviren.xcloud.image.Logger;

final class ServiceMessageHandler extends Handler {
	final LocalInspectService service;

	ServiceMessageHandler(LocalInspectService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		Logger.debugWithTag("xCloud", "handle message.......");
		super.handleMessage(msg);
	}
}
