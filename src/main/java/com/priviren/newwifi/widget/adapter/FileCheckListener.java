/*
 * Flips a file row's checked flag on its LocalFile, then finds that row's checkbox in the ListView
 * by the tag "checkBox" plus position and sets it to match. If that row is not on screen the
 * lookup returns null, only the item changes, and getView shows the new state on the next bind.
 */
package com.priviren.newwifi.widget.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.priviren.xcloud.data.LocalFile;

final class FileCheckListener implements View.OnClickListener {

	final FileAdapter adapter;
	
	private final LocalFile item;

	private final int position;

	FileCheckListener(FileAdapter adapter, LocalFile localfile, int i) {
		this.adapter = adapter;
		item = localfile;
		position = i;
	}

	public void onClick(View view) {
		item.setChecked(!item.isChecked());
		CheckBox checkbox1 = (CheckBox) adapter.listView.findViewWithTag("checkBox" + position);
		if (checkbox1 != null) {
			checkbox1.setChecked(item.isChecked());
		}
	}

}
