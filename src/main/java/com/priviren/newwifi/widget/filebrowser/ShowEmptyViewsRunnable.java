/*
 * UI task that sets the footer to GONE and the empty icon and label to INVISIBLE, so the screen
 * shows neither a count nor an empty marker.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class ShowEmptyViewsRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    ShowEmptyViewsRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.footerView.setVisibility(View.GONE);
        owner.emptyIcon.setVisibility(View.INVISIBLE);
        owner.emptyLabel.setVisibility(View.INVISIBLE);
    }
}
