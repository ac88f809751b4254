package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;

final class LoadCorrespondenceThread extends Thread {
	final CloudHomeFragment owner;
	
	LoadCorrespondenceThread(CloudHomeFragment owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		CloudConnectionHelper.logout(this.owner.getActivity());
		// The dismiss is only posted, so backToWelcome may run before the dialog is actually
		// closed.
		this.owner.getActivity().runOnUiThread(
				new DismissCorrespondenceProgressRunnable(this));
		this.owner.backToWelcome();
	}
}
