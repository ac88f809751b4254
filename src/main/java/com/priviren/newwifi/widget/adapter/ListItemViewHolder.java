/*
 * Caches the container and label views of one TextAdapter row, stored as that row's tag.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ListItemViewHolder
{
    LinearLayout container;
    TextView label;
    final TextAdapter owner;

    ListItemViewHolder(TextAdapter paramTextAdapter)
    {
        this.owner = paramTextAdapter;
    }
}
