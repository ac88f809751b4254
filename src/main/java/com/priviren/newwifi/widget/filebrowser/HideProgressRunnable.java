/*
 * UI task that takes the fragment's settings button out of the layout with GONE;
 * ShowProgressRunnable makes it visible again.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    HideProgressRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.settingsButton.setVisibility(View.GONE);
    }
}
