/*
 * Callback that lays out a LoadAppListThread's fragment once its list is ready. With entries it
 * hides the empty markers and shows folder and file counts. With no entries it still shows the
 * footer, with both counts at zero. In both cases the file list replaces the image grid.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;

final class ShowListStateCallback implements DeviceEvent {
    final LoadAppListThread owner;
    
    ShowListStateCallback(LoadAppListThread owner) {
        this.owner = owner;
    }
    
    /**
     * Updates the empty state, the footer counts and the list visibility.
     * 
     */
    @Override
    public void onEvent() {
        if (owner.fragment.currentFiles.size() > 0) {
            owner.fragment.emptyIcon.setVisibility(View.INVISIBLE);
            owner.fragment.emptyLabel.setVisibility(View.INVISIBLE);
            // The footer shows folder and file counts. For example, 3 folders among 10 entries
            // give 3 and 7.
            int selected = RemoteFileFragment.countDirectories(
owner.fragment.currentFiles);

            // Always true here, because the outer branch already required a size above zero.
            if (owner.fragment.currentFiles.size() != 0) {
                owner.fragment.footerView.setVisibility(View.VISIBLE);
                CharSequence label = owner.fragment.getString(R.string.lb_selected_items, selected,
                    owner.fragment.currentFiles.size() - selected);
                owner.fragment.emptyTextView.setText(label);
            }
        } else {
            // An empty list is reported as 0 folders and 0 files rather than with the empty icon
            // and label.
            owner.fragment.footerView.setVisibility(View.VISIBLE);
            CharSequence label = owner.fragment.getString(R.string.lb_selected_items, 0, 0);
            owner.fragment.emptyTextView.setText(label);
        }
        owner.fragment.imageGridView.setVisibility(View.GONE);
        owner.fragment.fileListView.setVisibility(View.VISIBLE);
    }
}
