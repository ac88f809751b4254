/*
 * Callback given to the file adapter by LoadFilesThread. It closes the fragment's loading dialog,
 * then lays out the file list the same way ListLoadedCallback does. The combined transfer list it
 * received decides between a count footer and the empty state.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;

import java.util.List;

final class LoadFilesCallback implements DeviceEvent {
    final LoadFilesThread owner;
    private final List files;
    
    LoadFilesCallback(LoadFilesThread owner, List files) {
        this.owner = owner;
        this.files = files;
    }
    
    /**
     * Dismisses the loading dialog and shows the file count or the empty state.
     * 
     */
    @Override
    public void onEvent() {
        // Both checks are needed: null means no dialog was ever created, and an already closed
        // dialog is not dismissed a second time.
        if (owner.owner.loadingDialog != null && owner.owner.loadingDialog.isShowing()) {

            owner.owner.loadingDialog.dismiss();
        }

        owner.owner.headerView.setVisibility(View.GONE);
        owner.owner.breadcrumbBar.setVisibility(View.GONE);

        if (files.size() != 0) {
            owner.owner.footerView.setVisibility(View.VISIBLE);
            CharSequence label = owner.owner.getString(R.string.lb_file_count, files.size());
            owner.owner.emptyTextView.setText(label);
            owner.owner.emptyIcon.setVisibility(View.INVISIBLE);
            owner.owner.emptyLabel.setVisibility(View.INVISIBLE);
        } else {
            owner.owner.footerView.setVisibility(View.GONE);
            owner.owner.emptyIcon.setVisibility(View.VISIBLE);
            owner.owner.emptyLabel.setVisibility(View.VISIBLE);
        }

        // Both branches end with the list view visible and the image grid gone.
        owner.owner.imageGridView.setVisibility(View.GONE);
        owner.owner.fileListView.setVisibility(View.VISIBLE);
    }
}
