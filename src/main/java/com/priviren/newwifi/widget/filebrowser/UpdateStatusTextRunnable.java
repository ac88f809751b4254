/*
 * Updates the fragment's label and sync button from the session state, checked in order. A
 * logged-in session shows the avatar and user name, and logging in shows a waiting message. A
 * guest or registered user is asked to log in, and any other case shows a server mismatch message.
 * The sync button is visible only in the first and last cases.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class UpdateStatusTextRunnable implements Runnable {
	final CloudHomeFragment owner;
	
	UpdateStatusTextRunnable(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (this.owner.xcloudSession.isLogin()) {
			this.owner.showAvatar(CloudHomeFragment.avatarBitmap);
			this.owner.usageLabel.setText(this.owner.xcloudSession.getUser()
					.getName());
			this.owner.syncButton.setVisibility(View.VISIBLE);
		} else if (this.owner.xcloudSession.isLogining()) {
			this.owner.usageLabel.setText(R.string.session_waiting_message);
			this.owner.syncButton.setVisibility(View.GONE);
		} else if (this.owner.xcloudSession.isGuest()
				|| this.owner.xcloudSession.getUser().isRegistered()) {
			this.owner.usageLabel.setText(this.owner.hostActivity
					.getString(R.string.session_login_required_info));
			this.owner.syncButton.setVisibility(View.GONE);
		} else {
			this.owner.usageLabel.setText(R.string.session_server_mismatch_message);
			this.owner.syncButton.setVisibility(View.VISIBLE);
		}
	}
}
