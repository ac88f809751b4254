/*
 * UI task for a LoadAppListThread's fragment that hides the empty icon and label. It shows the
 * footer reading zero folders and zero files instead, so an empty result is reported as counts.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class ShowNoFilesRunnable implements Runnable {
    final LoadAppListThread owner;
    
    ShowNoFilesRunnable(LoadAppListThread owner) {
        this.owner = owner;
    }
    
    /**
     * Hides the empty icons and shows a zero count in the footer.
     * 
     */
    @Override
    public void run() {
        owner.fragment.emptyIcon.setVisibility(View.INVISIBLE);
        owner.fragment.emptyLabel.setVisibility(View.INVISIBLE);
        owner.fragment.footerView.setVisibility(View.VISIBLE);
        CharSequence label = owner.fragment.getString(R.string.lb_selected_items, 0, 0);
        owner.fragment.emptyTextView.setText(label);
    }
}
