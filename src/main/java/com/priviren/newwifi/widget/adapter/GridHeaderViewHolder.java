/*
 * Tag object for a sticky section header view; it keeps only its adapter.
 */
package com.priviren.newwifi.widget.adapter;

public final class GridHeaderViewHolder {
	final ImageGridAdapter adapter;

	protected GridHeaderViewHolder(ImageGridAdapter imageGridAdapter) {
		adapter = imageGridAdapter;
	}

}
