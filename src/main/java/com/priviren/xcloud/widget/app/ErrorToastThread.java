/*
 * Shows a long crash toast from its own thread, using the low-memory text for an OutOfMemoryError
 * and a general error text otherwise.
 */
package com.priviren.xcloud.widget.app;

import android.os.Looper;
import android.widget.Toast;

import com.priviren.xcloud.widget.expand.ToastUtils;

final class ErrorToastThread extends Thread {

	private final boolean fromOutOfMemory;
	final CrashHandler crashHandler;

	ErrorToastThread(CrashHandler crashHandler, boolean obtainOutMemory) {
		this.crashHandler = crashHandler;
		this.fromOutOfMemory = obtainOutMemory;
	}

	@Override
	public final void run() {
		// A toast needs a looper on this thread; loop() then keeps the thread running until the
		// process exits.
		Looper.prepare();
		if (fromOutOfMemory) {
			ToastUtils.show("内存不足", Toast.LENGTH_LONG);
		} else {
			ToastUtils.show("程序出现异常", Toast.LENGTH_LONG);
		}
		Looper.loop();
	}
}
