/*
 * Caches the thumbnail, title and mark views of one inflated folder row for reuse by getView.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageViewHolder {
	
	final ImageAdapter adapter;

	ImageView thumbnail;

	TextView title;

	ImageView selectedMark;

	ImageViewHolder(ImageAdapter adapter) {
		this.adapter = adapter;
	}
}
