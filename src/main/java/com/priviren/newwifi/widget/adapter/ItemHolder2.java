package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached row views used by ItemAdapter.
 */
final class ItemHolder2
{
    ImageView icon;
    TextView label;
    ImageView checkIcon;
    final ItemAdapter owner;

    private ItemHolder2(ItemAdapter paramItemAdapter)
    {
        this.owner = paramItemAdapter;
    }

    /**
     * The byte argument is ignored. It only selects this package-visible constructor over the
     * private one.
     */
    ItemHolder2(ItemAdapter paramItemAdapter, byte paramByte)
    {
        this(paramItemAdapter);
    }
}
