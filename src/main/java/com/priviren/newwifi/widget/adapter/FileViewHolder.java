/*
 * Caches the checkbox, name, size and row layout views of one inflated file row, so getView can
 * rebind a recycled row without calling findViewById again.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileViewHolder {
	
	final FileAdapter adapter;
	
	CheckBox checkBox;

	TextView nameView;

	TextView sizeView;

	LinearLayout rowLayout;

	FileViewHolder(FileAdapter adapter) {
		this.adapter = adapter;
	}
}
