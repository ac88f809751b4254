/*
 * Caches the thumbnail, play icon, row layout and checkbox of one inflated video cell, so getView
 * can rebind a reused cell without new view lookups.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class VideoViewHolder {
	
	final VideoGridAdapter adapter;

	ImageView thumbnail;

	ImageView playIcon;
	
	LinearLayout row;
	
	CheckBox checkBox;

	VideoViewHolder(VideoGridAdapter videogridadapter) {
		this.adapter = videogridadapter;
	}
}
