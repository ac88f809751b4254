/*
 * UI task that shows showView and sets the view passed as imageView, stored as hideView, to GONE.
 * The order of the constructor arguments decides which image appears.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.widget.ImageView;

final class ShowThumbRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    private final ImageView showView;
    
    private final ImageView hideView;
    
    ShowThumbRunnable(RemoteFileFragment owner, ImageView showView, ImageView imageView) {
        this.owner = owner;
        this.showView = showView;
        this.hideView = imageView;
    }
    
    @Override
    public void run() {
        showView.setVisibility(View.VISIBLE);
        hideView.setVisibility(View.GONE);
    }
}
