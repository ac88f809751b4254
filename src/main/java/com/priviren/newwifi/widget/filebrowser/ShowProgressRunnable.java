/*
 * UI task that makes the fragment's settings button visible, reversing HideProgressRunnable.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class ShowProgressRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    ShowProgressRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.settingsButton.setVisibility(View.VISIBLE);
    }
}
