/*
 * Thread that queries the device's disk space through CloudConnectionHelper and then asks the
 * fragment to refresh its views.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;

final class InitThread extends Thread {
	final CloudHomeFragment owner;
	
	InitThread(CloudHomeFragment owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		CloudConnectionHelper.getDevDiskSpace();
		this.owner.refreshViews();
	}
}
