/*
 * UI task that sets one given transfer icon back to the transfer_start drawable, the same image
 * UpdateProgressRunnable shows for any task that is not transmitting.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.widget.ImageView;

import com.priviren.newwifi.R;

final class ResetIconRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    private final ImageView iconView;
    
    ResetIconRunnable(RemoteFileFragment owner, ImageView iconView) {
        this.owner = owner;
        this.iconView = iconView;
    }
    
    @Override
    public void run() {
        iconView.setImageResource(R.drawable.transfer_start);
    }
}
