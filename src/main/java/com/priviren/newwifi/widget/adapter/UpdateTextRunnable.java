/*
 * Refills TextAdapter's items from a non-null list, then runs the callback if set and calls
 * notifyDataSetChanged. Unlike UpdateFileRunnable and UpdateTaskRunnable, it redraws even for a
 * null list, and a set callback would run before the redraw. The constructor always sets the
 * callback to null.
 */
package com.priviren.newwifi.widget.adapter;

import java.util.List;

import com.priviren.xcloud.callback.DeviceEvent;

final class UpdateTextRunnable
    implements Runnable
{
    final TextAdapter owner;
    private final List items;
    private final DeviceEvent callback;

    UpdateTextRunnable(TextAdapter paramTextAdapter, List paramList)
    {
        this.owner = paramTextAdapter;
        this.items = paramList;
        this.callback = null;
    }

    public final void run()
    {
        if (this.items != null)
        {
            this.owner.items.clear();
            this.owner.items.addAll(this.items);
        }
        if (this.callback != null)
            this.callback.onEvent();
        this.owner.notifyDataSetChanged();
    }
}
