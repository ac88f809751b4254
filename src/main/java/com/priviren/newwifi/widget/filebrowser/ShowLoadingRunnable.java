/*
 * UI task that makes the empty-state icon and label visible again, reversing
 * HideLoadingIconsRunnable; nothing else changes.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class ShowLoadingRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    ShowLoadingRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.emptyIcon.setVisibility(View.VISIBLE);
        owner.emptyLabel.setVisibility(View.VISIBLE);
    }
}
