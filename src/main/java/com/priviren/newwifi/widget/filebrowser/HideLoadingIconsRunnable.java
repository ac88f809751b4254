/*
 * UI task that hides the empty-state icon and label with INVISIBLE, so both keep their layout
 * space while unseen.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class HideLoadingIconsRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    HideLoadingIconsRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.emptyIcon.setVisibility(View.INVISIBLE);
        owner.emptyLabel.setVisibility(View.INVISIBLE);
    }
}
