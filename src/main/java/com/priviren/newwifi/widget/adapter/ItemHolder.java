/*
 * Holds the icon and label views of a row together with the FileListAdapter4 it was made for.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	
	final FileListAdapter4 adapter;
	
	ImageView icon;

	TextView label;

	ItemHolder(FileListAdapter4 adapter) {
		this.adapter = adapter;
	}
}
