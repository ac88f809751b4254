/*
 * UI task that swaps two image views: the first constructor argument becomes visible and the
 * second is set to GONE. ShowThumbRunnable does the same.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.widget.ImageView;

final class ShowThumbAltRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    private final ImageView show;
    
    private final ImageView hide;
    
    ShowThumbAltRunnable(RemoteFileFragment owner, ImageView imageView, ImageView hide) {
        this.owner = owner;
        this.show = imageView;
        this.hide = hide;
    }
    
    @Override
    public void run() {
        show.setVisibility(View.VISIBLE);
        hide.setVisibility(View.GONE);
    }
}
