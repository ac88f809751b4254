/*
 * Caches the cover ImageView and title TextView of one FileThumbAdapter row as the row view's tag.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ThumbnailHolder {
	ImageView thumbnail;
	TextView title;
	final FileThumbAdapter owner;

	ThumbnailHolder(FileThumbAdapter adapter) {
		this.owner = adapter;
	}
}
