/*
 * Background thread that runs one media scan for LocalInspectService, choosing what to scan from
 * the FileCategory given at construction.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.image.ServiceInspector;
import com.priviren.xcloud.status.FileCategory;

final class InspectThread extends Thread {
	private boolean running = true;
	final LocalInspectService service;
	private FileCategory type;

	InspectThread(LocalInspectService service, FileCategory category) {
		this.service = service;
		this.type = category;
	}

	public final void stopRunning() {
		running = false;
	}

	@Override
	public final void run() {
		// running is read once before the scan starts, so stopRunning has no effect on a scan
		// already under way; a null category skips scanning.
		if (running && type != null) {
			switch (type) {
			case IMAGE:
				ServiceInspector.scan(service, FileCategory.IMAGE);
				break;
			case AUDIO:
				ServiceInspector.scan(service, FileCategory.AUDIO);
				break;
			case VIDEO:
				ServiceInspector.scan(service, FileCategory.VIDEO);
				break;
			default:
				// Other categories pass the service's context and a null category instead of the
				// service.
				ServiceInspector.scan(service.context, null);
				break;
			}
		}
	}
}
