/*
 * UI task for a LoadAppListThread's fragment that hides the header, breadcrumb bar and footer and
 * shows the empty icon and label, so the screen reads as empty with no count.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class ShowContentRunnable implements Runnable {
    final LoadAppListThread owner;
    
    ShowContentRunnable(LoadAppListThread owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.fragment.headerView.setVisibility(View.GONE);
        owner.fragment.breadcrumbBar.setVisibility(View.GONE);
        owner.fragment.footerView.setVisibility(View.GONE);
        owner.fragment.emptyIcon.setVisibility(View.VISIBLE);
        owner.fragment.emptyLabel.setVisibility(View.VISIBLE);
    }
}
