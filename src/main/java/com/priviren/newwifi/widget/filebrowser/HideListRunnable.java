/*
 * UI task that sets the owning fragment's footer to GONE, so it no longer takes layout space.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class HideListRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    HideListRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.footerView.setVisibility(View.GONE);
    }
}
