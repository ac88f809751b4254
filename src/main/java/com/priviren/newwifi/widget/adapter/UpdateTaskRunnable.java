/*
 * Carries a TaskAdapter update to the handler's thread. It copies the elements into the adapter's
 * own list, so later changes to the caller's list reach the adapter only through another update.
 * The callback runs after the adapter has been notified of the new data.
 */
package com.priviren.newwifi.widget.adapter;

import java.util.List;

import com.priviren.xcloud.callback.DeviceEvent;

final class UpdateTaskRunnable
    implements Runnable
{
    final TaskAdapter owner;
    private final List items;
    private final DeviceEvent callback;

    UpdateTaskRunnable(TaskAdapter paramTaskAdapter, List paramList, DeviceEvent paramDeviceEvent)
    {
        this.owner = paramTaskAdapter;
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
