/*
 * Click handler on a FileListAdapter3 row's check container; it toggles the position captured when
 * getView last bound that row.
 */
package com.priviren.newwifi.widget.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final FileListAdapter3 owner;
	private final int position;

	ItemClickListener(FileListAdapter3 adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		this.owner.toggleItem(this.position);
	}
}
