/*
 * Click handler that StickyGridAdapter.getView attaches to each cell's check container. It flips
 * that cell's LocalFile checked flag and mirrors the result on the CheckBox tagged
 * "checkbox_"+position.
 */
package com.priviren.newwifi.widget.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.priviren.xcloud.data.LocalFile;

final class CheckItemClickListener implements View.OnClickListener {
	private final LocalFile item;
	private final int position;
	final StickyGridAdapter owner;

	CheckItemClickListener(StickyGridAdapter adapter, LocalFile localFile,
			int position) {
		this.owner = adapter;
		this.item = localFile;
		this.position = position;
	}

	public final void onClick(View view) {
		boolean checked = this.item.isChecked();
		this.item.setChecked(!checked);

		// Read again after the flip so the box shows the state the LocalFile now holds; the
		// adapter is not notified, so only the tagged box changes.
		checked = this.item.isChecked();
		CheckBox checkBox = (CheckBox) this.owner.gridView
				.findViewWithTag(new StringBuilder("checkbox_").append(
						this.position).toString());
		if (checkBox != null)
			checkBox.setChecked(checked);
	}
}
