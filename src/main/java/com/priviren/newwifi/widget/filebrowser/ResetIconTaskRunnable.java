/*
 * UI task that puts the transfer_start drawable on the given icon view, matching what
 * UpdateProgressRunnable shows whenever a task is not in the TRANSMITING state.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.widget.ImageView;

import com.priviren.newwifi.R;

final class ResetIconTaskRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    private final ImageView iconView;
    
    ResetIconTaskRunnable(RemoteFileFragment owner, ImageView iconView) {
        this.owner = owner;
        this.iconView = iconView;
    }
    
    @Override
    public void run() {
        iconView.setImageResource(R.drawable.transfer_start);
    }
}
