/*
 * Holds the icon, label and check-icon views of one DeviceAdapter row, plus a reference to that
 * adapter. The package-level constructor takes a byte it never reads and delegates to the private
 * one.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached row views used by DeviceAdapter.
 */
final class ItemHolder2
{
    ImageView icon;
    TextView label;
    ImageView checkIcon;
    final DeviceAdapter owner;

    private ItemHolder2(DeviceAdapter paramItemAdapter)
    {
        this.owner = paramItemAdapter;
    }

    ItemHolder2(DeviceAdapter paramItemAdapter, byte paramByte)
    {
        this(paramItemAdapter);
    }
}
