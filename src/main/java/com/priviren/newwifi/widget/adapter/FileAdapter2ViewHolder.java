/*
 * Caches the icon, name, size and button views of one FileAdapter2 row. FileButtonClickListener
 * reads the button from it to report which view was clicked.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class FileAdapter2ViewHolder
{
    ImageButton button;
    ImageView icon;
    TextView name;
    TextView size;
    final FileAdapter2 owner;

    FileAdapter2ViewHolder(FileAdapter2 paramFileAdapter2)
    {
        this.owner = paramFileAdapter2;
    }
}
