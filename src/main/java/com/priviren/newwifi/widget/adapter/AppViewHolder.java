/*
 * Holds the views of one app row, looked up once when the row is inflated and kept as its tag for
 * reuse.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
	final AppListAdapter adapter;
	ImageView icon;
	TextView nameText;
	TextView dateText;
	TextView sizeText;
	TextView statusText;
	ImageView installIcon;
	Button actionButton;
	AppViewHolder(AppListAdapter listener) {
		adapter = listener;
	}
}
