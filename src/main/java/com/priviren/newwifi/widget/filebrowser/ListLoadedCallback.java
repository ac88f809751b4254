/*
 * Callback run once a file list has loaded; the list it holds decides what is shown. It hides the
 * header and breadcrumb bar. It then shows either the footer with a file count or the empty icon
 * and label. Finally it swaps the image grid for the file list.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.RemoteFile;

import java.util.List;

final class ListLoadedCallback implements DeviceEvent {
    final RemoteFileFragment owner;
    
    private final List<RemoteFile> files;
    
    ListLoadedCallback(RemoteFileFragment owner, List<RemoteFile> files) {
        this.owner = owner;
        this.files = files;
    }
    
    /**
     * Shows the file count or the empty state once the list is loaded.
     * 
     */
    @Override
    public void onEvent() {
        owner.headerView.setVisibility(View.GONE);
        owner.breadcrumbBar.setVisibility(View.GONE);
        // For a non-empty list the label comes from lb_file_count filled with the list size; for
        // example, 12 files fill it with 12.
        if (files.size() != 0) {
            owner.footerView.setVisibility(View.VISIBLE);
            CharSequence label = owner.getString(R.string.lb_file_count, files.size());
            owner.emptyTextView.setText(label);
            owner.emptyIcon.setVisibility(View.INVISIBLE);
            owner.emptyLabel.setVisibility(View.INVISIBLE);
        } else {
            owner.footerView.setVisibility(View.GONE);
            owner.emptyIcon.setVisibility(View.VISIBLE);
            owner.emptyLabel.setVisibility(View.VISIBLE);
        }
        owner.imageGridView.setVisibility(View.GONE);
        owner.fileListView.setVisibility(View.VISIBLE);
    }
}
