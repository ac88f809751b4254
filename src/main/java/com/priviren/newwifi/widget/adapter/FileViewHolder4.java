/*
 * Holds one file-select row's title, thumbnail and checkbox, stored as the row's tag so recycled
 * rows skip the lookups.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder4 {

	final FileSelectAdapter adapter;

	TextView titleText;

	ImageView icon;

	CheckBox checkBox;

	FileViewHolder4(FileSelectAdapter listener) {
		adapter = listener;
	}

}
