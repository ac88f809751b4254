/*
 * UI task that hides the settings button. When a device is connected and the fragment is not
 * hidden, it also stores that device's key in lastDeviceKey; otherwise the stored key is left
 * unchanged.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class RefreshSelectionRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    RefreshSelectionRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.settingsButton.setVisibility(View.GONE);
        if (owner.deviceManager.getCurConnectedDevice() != null && !owner.isHidden()) {
            owner.lastDeviceKey = owner.deviceManager.getCurConnectedDevice().getDeviceKey();
        }
    }
}
