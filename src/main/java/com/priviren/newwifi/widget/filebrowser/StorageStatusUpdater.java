/*
 * Refreshes the storage usage bar and hint from the connected device. computeUsage runs first and
 * its usagePercent and usageText are then read; a disk status of no space, read-only or not
 * mounted appends a matching message to the hint.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.text.TextUtils;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.status.DiskStatus;

final class StorageStatusUpdater implements Runnable {
    final CloudHomeFragment fragment;

    StorageStatusUpdater(CloudHomeFragment cloudHomeFragment) {
        this.fragment = cloudHomeFragment;
    }

    @Override
    public final void run() {
        Device device = this.fragment.xcloudSession.getCurConnectedDevice();
        if (this.fragment.xcloudSession.isConnected() && device != null) {
            this.fragment.computeUsage(device);
            // A negative percent leaves the bar untouched here; the zero check below then sets it
            // to 0.
            if (this.fragment.usagePercent >= 0) {
                this.fragment.usageBar.setProgress(this.fragment.usagePercent);
            }
            String str = "";
            if (device.getDiskInfo() != null) {
                DiskStatus diskStatus = device.getDiskInfo().getStatus();
                if (DiskStatus.STATUS_NO_SPACE == diskStatus) {
                    str = this.fragment.hostActivity.getString(R.string.storage_no_space);
                } else if (DiskStatus.STATUS_READONLY == diskStatus) {
                    str = this.fragment.hostActivity.getString(R.string.storage_readonly);
                } else if (DiskStatus.STATUS_NOT_MOUNT == diskStatus) {
                    str = this.fragment.hostActivity.getString(R.string.storage_not_mount);
                }
            }
            // A percent of 0 or below, or empty usage text, falls back to the zero usage string
            // with the status suffix. Example: percent 40, non-empty text and a read-only disk
            // give a bar at 40 and the text followed by the read-only message.
            if (this.fragment.usagePercent <= 0 || TextUtils.isEmpty(this.fragment.usageText)) {
                this.fragment.usageBar.setProgress(0);
                this.fragment.usageHint.setText(new StringBuilder(String.valueOf(this.fragment.getString(R.string.storage_usage, Integer.valueOf(0), Integer.valueOf(0)))).append(str).toString());
                return;
            }
            this.fragment.usageHint.setText(new StringBuilder(String.valueOf(this.fragment.usageText)).append(str).toString());
            return;
        }
        // When not connected or without a device, the bar and hint go to zero and no disk-status
        // suffix is added.
        this.fragment.usageBar.setProgress(0);
        this.fragment.usageHint.setText(this.fragment.getString(R.string.storage_usage, Integer.valueOf(0), Integer.valueOf(0)));
    }
}
