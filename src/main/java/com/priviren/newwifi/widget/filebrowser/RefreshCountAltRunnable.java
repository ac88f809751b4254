package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class RefreshCountAltRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    RefreshCountAltRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        int selected = RemoteFileFragment.countDirectories(owner.currentFiles);

        // Skipped for an empty list, which keeps the previous footer text. For example, 1 folder
        // among 8 entries shows 1 and 7.
        if (owner.currentFiles.size() != 0) {
            owner.footerView.setVisibility(View.VISIBLE);
            CharSequence label = owner.getString(R.string.lb_selected_items, selected,
   owner.currentFiles.size()
                - selected);
            owner.emptyTextView.setText(label);
        }
    }
}
