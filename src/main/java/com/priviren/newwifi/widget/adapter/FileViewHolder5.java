/*
 * Holds the child views of one FileListAdapter3 row, kept as the row's tag so getView finds them
 * without calling findViewById again.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileViewHolder5 {
	TextView nameView;
	TextView sizeView;
	ImageView thumbnail;
	CheckBox checkBox;
	LinearLayout container;
	final FileListAdapter3 owner;

	FileViewHolder5(FileListAdapter3 adapter) {
		this.owner = adapter;
	}
}
