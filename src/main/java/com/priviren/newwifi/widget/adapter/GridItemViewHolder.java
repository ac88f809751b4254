/*
 * Holds one grid cell's thumbnail view, kept as the cell's tag so reuse skips the lookup.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;

public final class GridItemViewHolder {
	public ImageView thumbnail;

	final ImageGridAdapter adapter;

	protected GridItemViewHolder(ImageGridAdapter imageGridAdapter) {
		adapter = imageGridAdapter;
	}

}
