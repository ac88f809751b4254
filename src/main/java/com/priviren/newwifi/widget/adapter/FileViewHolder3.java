package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, name and subtitle views of one file row.
 */
public final class FileViewHolder3 {
    public ImageView icon;
    public TextView name;
    public TextView subtitle;
    final FileListAdapter2 adapter;

    protected FileViewHolder3(FileListAdapter2 adapter) {
        this.adapter = adapter;
    }

}
