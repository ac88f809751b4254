/*
 * Holds one AppAdapter row's icon and label views, kept in the row's tag. The package-level
 * constructor takes a byte it never reads and delegates to the private one.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder2
{
    ImageView icon;
    TextView label;
    final AppAdapter owner;

    private AppViewHolder2(AppAdapter paramAppAdapter)
    {
        this.owner = paramAppAdapter;
    }

    AppViewHolder2(AppAdapter paramAppAdapter, byte paramByte)
    {
        this(paramAppAdapter);
    }
}
