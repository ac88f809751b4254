/*
 * Sets the empty-state icon, label and settings button from the device manager's state. It picks
 * among four cases: no device chosen, offline, connected with no mounted disk, and local mode.
 * Because it touches views, it runs on the UI thread.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.text.TextUtils;
import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.xcloud.status.MountStatus;

final class UpdateStatusViewTask implements Runnable {
    final RemoteFileFragment owner;

    UpdateStatusViewTask(RemoteFileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A null or empty last-login key means no device is chosen. This branch wins whatever the
        // connection or local mode.
        if (!TextUtils.isEmpty(owner.deviceManager.getLastLoginDeviceKey())) {
            if (!owner.deviceManager.isConnected() && !owner.localMode) {
                owner.emptyIcon.setVisibility(View.VISIBLE);
                owner.emptyLabel.setVisibility(View.VISIBLE);
                owner.emptyIcon.setImageResource(R.drawable.general_offline_icon);
                owner.emptyLabel.setText(R.string.no_net);
                owner.settingsButton.setText(owner.getActivity().getString(R.string.go_to_router));
                owner.settingsButton.setVisibility(View.VISIBLE);
            } else if (owner.deviceManager.isConnected() && !owner.localMode) {
                if (owner.deviceManager.getCurConnectedDevice() != null && owner.deviceManager.getCurConnectedDevice().getMountStatus() != MountStatus.STATUS_MOUNTED) {
                    owner.emptyIcon.setVisibility(View.VISIBLE);
                    owner.emptyLabel.setVisibility(View.VISIBLE);
                    owner.emptyIcon.setImageResource(R.drawable.general_disconnected_icon);
                    owner.emptyLabel.setText(R.string.disk_error_tobe_plugged);
                }
                owner.settingsButton.setVisibility(View.GONE);
            } else {
                owner.settingsButton.setVisibility(View.GONE);
            }
        } else {
            owner.emptyIcon.setVisibility(View.VISIBLE);
            owner.emptyLabel.setVisibility(View.VISIBLE);
            owner.settingsButton.setVisibility(View.VISIBLE);
            owner.emptyIcon.setImageResource(R.drawable.general_offline_icon);
            owner.emptyLabel.setText(owner.getActivity().getString(R.string.no_router_selected));
            owner.settingsButton.setText(owner.getActivity().getString(R.string.select_router));
        }
    }
}
