/*
 * Runs after replaceItems for the root listing and chooses between the empty placeholder and the
 * count footer from currentFiles. Whichever branch runs, it then hides the header, breadcrumb bar
 * and image grid and shows the file list.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;

/**
 * Adapter callback for "$DEFAULT$". It fills the folder/file count footer and switches to
 * the list view.
 */
final class UpdateSelectionCountCallback implements DeviceEvent {
	final LoadAppListThread parent;

	UpdateSelectionCountCallback(LoadAppListThread parent) {
		this.parent = parent;
	}

	@Override
	public final void onEvent() {
		{
			parent.fragment.emptyIcon.setVisibility(View.INVISIBLE);
			parent.fragment.emptyLabel.setVisibility(View.INVISIBLE);
			// countDirectories gives the folder count; files are the remainder of
			// currentFiles.size().
			int selectedCount = RemoteFileFragment.countDirectories(parent.fragment.currentFiles);
			// LoadAppListThread installs this callback only after a non-empty listing; the empty
			// branch restores the placeholder icon and label and hides the footer.
			if(parent.fragment.currentFiles.size() != 0) {
				parent.fragment.footerView.setVisibility(View.VISIBLE);
				// Example: 5 entries with 2 folders pass 2 and 3 to remote_file_selected.
				String selectedText = parent.fragment.getString(R.string.remote_file_selected, Integer.valueOf(selectedCount), Integer
						.valueOf(parent.fragment.currentFiles.size() - selectedCount));
				parent.fragment.emptyTextView.setText(selectedText);
			} else {
				parent.fragment.emptyIcon.setVisibility(View.VISIBLE);
				parent.fragment.emptyLabel.setVisibility(View.VISIBLE);
				parent.fragment.footerView.setVisibility(View.GONE);
			}
		}

		// These views are switched whichever branch ran above.
		parent.fragment.headerView.setVisibility(View.GONE);
		parent.fragment.breadcrumbBar.setVisibility(View.GONE);
		parent.fragment.imageGridView.setVisibility(View.GONE);
		parent.fragment.fileListView.setVisibility(View.VISIBLE);
	}
}
