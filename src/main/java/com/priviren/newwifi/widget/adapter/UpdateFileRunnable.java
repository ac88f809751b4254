/*
 * Applies one FileAdapter2.updateData call. A non-null list replaces the adapter's items by clear
 * and addAll, the adapter is notified, and then the callback runs if one was given. A null list
 * does nothing at all, not even a redraw or the callback.
 */
package com.priviren.newwifi.widget.adapter;

import java.util.List;

import com.priviren.xcloud.callback.DeviceEvent;

final class UpdateFileRunnable
    implements Runnable
{
    final FileAdapter2 owner;
    private final List items;
    private final DeviceEvent callback;

    UpdateFileRunnable(FileAdapter2 paramFileAdapter2, List paramList, DeviceEvent paramDeviceEvent)
    {
        this.owner = paramFileAdapter2;
        this.items = paramList;
        this.callback = paramDeviceEvent;
    }

    public final void run()
    {
        if (this.items != null)
        {
            this.owner.items.clear();
            this.owner.items.addAll(this.items);
            this.owner.notifyDataSetChanged();
            if (this.callback != null)
                this.callback.onEvent();
        }
    }
}
