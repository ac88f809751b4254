/*
 * Flips a video's checked flag on its LocalFile and sets the matching checkbox, found in the
 * GridView by tagPrefix plus position, such as "checkbox_2". If that cell is not on screen only
 * the item changes.
 */
package com.priviren.newwifi.widget.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.priviren.xcloud.data.LocalFile;

final class VideoCheckListener implements View.OnClickListener {

	final VideoGridAdapter adapter;
	
	private final int position;
	
	private final LocalFile item;

	VideoCheckListener(VideoGridAdapter videogridadapter, LocalFile localfile, int pos) {
		adapter = videogridadapter;
		item = localfile;
		position = pos;
	}

	public void onClick(View view) {
		item.setChecked(!item.isChecked());
		boolean flag = item.isChecked();
		CheckBox checkbox =  (CheckBox) adapter.gridView.findViewWithTag(adapter.tagPrefix + position);
		if (checkbox != null) {
			checkbox.setChecked(flag);
		}
	}

}
