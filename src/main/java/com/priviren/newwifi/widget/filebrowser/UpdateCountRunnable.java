package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class UpdateCountRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    UpdateCountRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    /**
     * Shows the folder and file counts in the footer.
     * 
     */
    @Override
    public void run() {
        int selected = RemoteFileFragment.countDirectories(owner.currentFiles);

        // An empty list leaves the footer as it was. Otherwise it shows folder and file
        // counts; for example, 2 folders among 5 entries give 2 and 3.
        if (owner.currentFiles.size() != 0) {
            owner.footerView.setVisibility(View.VISIBLE);
            CharSequence label = owner.getString(R.string.lb_selected_items, selected,
   owner.currentFiles.size()
                - selected);
            owner.emptyTextView.setText(label);
        }
    }
}
