/*
 * Caches the views of one file_item row so FileListAdapter.getView looks them up once when
 * inflating and reuses them when a row is recycled.
 */
package com.priviren.newwifi.widget.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class FileViewHolder2 {
    View rowView;
    
    TextView nameText;
    
    /**
     * Shows the create date; getView fills it from getCreateDate.
     */
    TextView titleText;
    TextView sizeText;
    TextView progressText;
    ImageView typeIcon;
    
    CheckBox checkBox;
    ProgressBar progressBar;
    
    TextView statusText;
    
    ImageView statusIcon;
    
    ImageView actionButton;
    
    final FileListAdapter adapter;
    
    FileViewHolder2(FileListAdapter adapter) {
    	this.adapter = adapter;
    }
}
