package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon and name views of one grid cell.
 */
public final class FileGridViewHolder {
    public ImageView icon;
    public TextView name;
    final FileGridAdapter adapter;

    protected FileGridViewHolder(FileGridAdapter adapter) {
        this.adapter = adapter;
    }

}
