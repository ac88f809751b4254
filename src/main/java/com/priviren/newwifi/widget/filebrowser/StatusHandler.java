/*
 * UI task that applies one polled install status to the detail screen according to the fragment's
 * OperationState. Downloading and installing change the screen only in UPDATE or INIT, swapping
 * the update button for a hint text and spinner, and set the state to UPDATE. Each failure status
 * restores the button with a toast when the state is UPDATE. Each success and failure status then
 * resets the state to NONE and clears polling, with one exception: a success-install seen during
 * an uninstall resets only after repeated matches. A successful uninstall also starts
 * DelayedRefresh.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.router.plugin.PluginInstallStatus;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * 插件状态切换器
 */
final class StatusHandler implements Runnable {
	/**
	 * The single polled value this task applies; it does not change.
	 */
	private final PluginInstallStatus status;
	final PluginDetailFragment detail;

	StatusHandler(PluginDetailFragment detail, PluginInstallStatus status) {
		super();
		this.detail = detail;
		this.status = status;
	}

	@Override
	public final void run() {
		switch (status) {
		// An unknown status leaves state, polling and views as they are.
		case STATUS_UNKNOW:
			break;
		case STATUS_DOWNLOADING: {
			// INIT also qualifies, so the first poll after the screen opens can show an update
			// that is already running.
			if (this.detail.state == OperationState.UPDATE
					|| this.detail.state == OperationState.INIT) {
				this.detail.updateButton.setVisibility(View.GONE);
				this.detail.hintText.setVisibility(View.VISIBLE);
				this.detail.hintText.setText(this.detail.getString(
						R.string.plugin_updating));
				this.detail.updateIcon
						.setImageResource(R.drawable.ic_small_loading);
				this.detail.updateIcon.startAnimation(this.detail.iconAnimation);
				this.detail.updateIcon.setVisibility(View.VISIBLE);
				// Becoming UPDATE lets a later failure status restore the button and show its
				// toast.
				this.detail.state = OperationState.UPDATE;
			}
			break;
		}
		case STATUS_FAILED_DOWNLOAD: {
			// The button and toast are restored only in UPDATE; the state and polling reset below
			// happen in any state.
			if (this.detail.state == OperationState.UPDATE) {
				this.detail.updateButton.setVisibility(View.VISIBLE);
				this.detail.hintText.setVisibility(View.GONE);
				this.detail.updateIcon.clearAnimation();
				this.detail.updateIcon.setVisibility(View.GONE);
				ToastUtils.show(this.detail.getString(R.string.plugin_update_failed), Toast.LENGTH_SHORT);
			}
			this.detail.state = OperationState.NONE;
			this.detail.polling = false;
			break;
		}
		case STATUS_INSTALLING: {
			// Same switch as downloading, but the hint shows the install text.
			if (this.detail.state == OperationState.UPDATE
					|| this.detail.state == OperationState.INIT) {
				this.detail.updateButton.setVisibility(View.GONE);
				this.detail.hintText.setVisibility(View.VISIBLE);
				this.detail.hintText.setText(this.detail.getString(
						R.string.plugin_install));
				this.detail.updateIcon
						.setImageResource(R.drawable.ic_small_loading);
				this.detail.updateIcon.startAnimation(this.detail.iconAnimation);
				this.detail.updateIcon.setVisibility(View.VISIBLE);
				this.detail.state = OperationState.UPDATE;
			}
			break;
		}
		case STATUS_SUCCESS_INSTALL: {
			// After an update the hint shows the remove text with a still delete icon.
			if (this.detail.state == OperationState.UPDATE) {
				this.detail.updateButton.setVisibility(View.GONE);
				this.detail.hintText.setVisibility(View.VISIBLE);
				this.detail.hintText.setText(this.detail.getString(
						R.string.plugin_remove));
				this.detail.updateIcon.setImageResource(R.drawable.ic_operation_delete);
				this.detail.updateIcon.clearAnimation();
				this.detail.updateIcon.setVisibility(View.VISIBLE);
			} else if (this.detail.state == OperationState.UNINSTALL) {
				// pendingCount grows only while pendingInfo equals this status. E.g. at 9, the
				// tenth match reaches 10 and ends the wait.
				if (this.detail.pendingInfo == this.status) {
					this.detail.pendingCount++;
				}
				// Ending the wait closes the dialog, resets state, polling and counter, clears
				// pendingInfo and reloads the details.
				if (this.detail.pendingCount >= 10) {
					if (this.detail.progressDialog != null
							&& this.detail.progressDialog.isShowing()) {
						this.detail.progressDialog.dismiss();
					}
					this.detail.state = OperationState.NONE;
					this.detail.polling = false;
					this.detail.pendingCount = 0;
					this.detail.clearPendingInfo();
					this.detail.refreshPluginInfo();
				}
				// This break skips the reset below, so polling goes on while the count stays under
				// 10.
				break;
			}
			// Reached for UPDATE, NONE and INIT.
			this.detail.state = OperationState.NONE;
			this.detail.polling = false;
			break;
		}
		case STATUS_FAILED_INSTALL: {
			// Same handling as a failed download, but the toast is shown by resource ID.
			if (this.detail.state == OperationState.UPDATE) {
				this.detail.updateButton.setVisibility(View.VISIBLE);
				this.detail.hintText.setVisibility(View.GONE);
				this.detail.updateIcon.clearAnimation();
				this.detail.updateIcon.setVisibility(View.GONE);
				ToastUtils.showResource(R.string.plugin_update_failed,
						Toast.LENGTH_SHORT);
			}
			this.detail.state = OperationState.NONE;
			this.detail.polling = false;
			break;
		}
		case STATUS_SUCCESS_UNINSTALL: {
			// Only in UNINSTALL does success close the dialog, show a toast and leave the screen;
			// any other state just stops polling.
			if (this.detail.state == OperationState.UNINSTALL) {
				if (this.detail.progressDialog != null
						&& this.detail.progressDialog.isShowing()) {
					this.detail.progressDialog.dismiss();
				}
				this.detail.state = OperationState.NONE;
				this.detail.polling = false;
				ToastUtils.show(this.detail.getString(R.string.plugin_remove_success), Toast.LENGTH_SHORT);
				
				// DelayedRefresh sleeps, so it gets its own thread. State is already NONE when it
				// calls goBack.
				new Thread(new DelayedRefresh(this)).start();
			} else {
				this.detail.state = OperationState.NONE;
				this.detail.polling = false;
			}
			break;
		}
		case STATUS_FAILED_UNINSTALL: {
			// In UNINSTALL the dialog closes with a failure toast; otherwise polling just stops.
			if (this.detail.state == OperationState.UNINSTALL) {
				if (this.detail.progressDialog != null
						&& this.detail.progressDialog.isShowing()) {
					this.detail.progressDialog.dismiss();
				}
				this.detail.state = OperationState.NONE;
				this.detail.polling = false;
				ToastUtils.show(this.detail.getString(R.string.plugin_remove_failed), Toast.LENGTH_SHORT);
			} else {
				this.detail.state = OperationState.NONE;
				this.detail.polling = false;
			}
			break;
		}
		case STATUS_FAILED_DISK_NOT_MOUNT: {
			// In UPDATE the button returns with a disk-not-mounted toast.
			if (this.detail.state == OperationState.UPDATE) {
				this.detail.updateButton.setVisibility(View.VISIBLE);
				this.detail.hintText.setVisibility(View.GONE);
				this.detail.updateIcon.clearAnimation();
				this.detail.updateIcon.setVisibility(View.GONE);
				ToastUtils.show(this.detail.getString(R.string.plugin_disk_not_mounted), Toast.LENGTH_SHORT);
			}
			this.detail.state = OperationState.NONE;
			this.detail.polling = false;
			break;
		}
		case STATUS_FAILED_DOWNLOAD_NET_ERROR: {
			// A network error during download gets the generic update-failed toast.
			if (this.detail.state == OperationState.UPDATE) {
				this.detail.updateButton.setVisibility(View.VISIBLE);
				this.detail.hintText.setVisibility(View.GONE);
				this.detail.updateIcon.clearAnimation();
				this.detail.updateIcon.setVisibility(View.GONE);
				ToastUtils.showResource(R.string.plugin_update_failed,
						Toast.LENGTH_SHORT);
			}
			this.detail.state = OperationState.NONE;
			this.detail.polling = false;
			break;
		}
		case STATUS_FAILED_NOT_ENOUGH_SPACE: {
			// In UPDATE the button returns with a not-enough-space toast.
			if (this.detail.state == OperationState.UPDATE) {
				this.detail.updateButton.setVisibility(View.VISIBLE);
				this.detail.hintText.setVisibility(View.GONE);
				this.detail.updateIcon.clearAnimation();
				this.detail.updateIcon.setVisibility(View.GONE);
				ToastUtils.show(this.detail.getString(R.string.plugin_not_enough_space), Toast.LENGTH_SHORT);
			}
			this.detail.state = OperationState.NONE;
			this.detail.polling = false;
			break;
		}
		}
	}
}
