/*
 * Posted by FileListAdapter3.toggleItem to copy one row's new checked state onto its visible
 * CheckBox, which it finds by the "CheckBox"+position tag that getView sets.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.CheckBox;

final class CheckBoxUpdateTask implements Runnable {
	private final int position;
	private final boolean checked;
	final FileListAdapter3 owner;

	CheckBoxUpdateTask(FileListAdapter3 adapter, int position, boolean check) {
		this.owner = adapter;
		this.position = position;
		this.checked = check;
	}

	public final void run() {
		String tag = new StringBuilder().append("CheckBox")
				.append(this.position).toString();
		CheckBox checkBox = (CheckBox) this.owner.listView
				.findViewWithTag(tag);
		// Null when the row is off screen; getView applies the LocalFile's state when the row is
		// bound again.
		if (checkBox == null) {
			return;
		}
		checkBox.setChecked(this.checked);
		checkBox.invalidate();
	}
}
