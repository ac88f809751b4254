/*
 * UI task that returns the browser to a blank state. It dismisses loading, hides the header,
 * footer, breadcrumb bar and image grid, and empties both the file and the image adapters. The
 * file list view keeps its visibility.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class ResetViewsRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    ResetViewsRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    /**
     * Clears both adapters and hides the header, footer and image grid.
     * 
     */
    @Override
    public void run() {
        owner.dismissLoading();
        owner.footerView.setVisibility(View.GONE);
        owner.headerView.setVisibility(View.GONE);
        owner.breadcrumbBar.setVisibility(View.GONE);
        owner.fileAdapter.clearItems();
        owner.imageAdapter.clearAll();
        owner.imageGridView.setVisibility(View.GONE);
    }
}
