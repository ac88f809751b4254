package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class UpdateCountRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    UpdateCountRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    /**
     * Shows the selected and unselected counts in the footer.
     * 
     */
    @Override
    public void run() {
        int selected = RemoteFileFragment.countSelected(owner.currentFiles);

        // An empty list leaves the footer as it was. Otherwise it shows checked and unchecked
        // counts; for example, 2 checked of 5 gives 2 and 3.
        if (owner.currentFiles.size() != 0) {
            owner.footerView.setVisibility(View.VISIBLE);
            CharSequence label = owner.getString(R.string.lb_selected_items, selected,
   owner.currentFiles.size()
                - selected);
            owner.emptyTextView.setText(label);
        }
    }
}
