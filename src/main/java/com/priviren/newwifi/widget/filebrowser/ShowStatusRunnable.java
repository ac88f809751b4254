/*
 * UI task that shows the empty state for a LoadAppListThread's fragment. It turns the settings
 * button into an action: refresh while the device manager reports a connection, connect otherwise.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class ShowStatusRunnable implements Runnable {
    final LoadAppListThread owner;
    
    ShowStatusRunnable(LoadAppListThread owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.fragment.headerView.setVisibility(View.GONE);
        owner.fragment.breadcrumbBar.setVisibility(View.GONE);
        owner.fragment.footerView.setVisibility(View.GONE);
        owner.fragment.emptyIcon.setVisibility(View.VISIBLE);
        owner.fragment.emptyLabel.setVisibility(View.VISIBLE);

        if (owner.fragment.deviceManager.isConnected()) {
            owner.fragment.settingsButton.setVisibility(View.VISIBLE);
            owner.fragment.settingsButton.setText(owner.fragment.getActivity().getString(
                R.string.lb_refresh));
        } else {
            // Only the text changes in this branch; the button keeps whatever visibility it had,
            // so it may remain hidden.
            owner.fragment.settingsButton.setText(owner.fragment.getActivity().getString(
                R.string.lb_connect));
        }
    }
}
