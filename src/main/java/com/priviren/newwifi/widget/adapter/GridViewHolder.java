/*
 * Caches the thumbnail, checkbox and check container of one StickyGridAdapter cell, stored as the
 * cell view's tag for reuse.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class GridViewHolder {
	public ImageView thumbnail;
	public CheckBox checkBox;
	public LinearLayout container;
	final StickyGridAdapter owner;

	protected GridViewHolder(StickyGridAdapter adapter) {
		this.owner = adapter;
	}
}
