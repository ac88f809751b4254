/*
 * A long press on a remote file row switches RemoteFileFragment into selection mode, showing the
 * toolbar and toggles, unless a selection already exists or the fragment is detached.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RemoteFileFragment fragment;

	ItemLongClickListener(RemoteFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int i, long l) {
		if(fragment.isAttached() && !fragment.hasSelection()) {
			fragment.toolbarView.setVisibility(View.VISIBLE);
			fragment.showToolbarFor(fragment.toolbarView);
			RemoteFileFragment.enableSelectMode(fragment);
			fragment.uploadButton.setVisibility(View.INVISIBLE);
			fragment.editToggle.setChecked(false);
			fragment.editToggle.setVisibility(View.VISIBLE);
			fragment.selectToggle.setChecked(true);
		}
		// Returns true in every case, so the long press counts as consumed even when nothing
		// changed.
		return true;
	}
}
