/*
 * When run, calls notifyDataSetChanged on its TaskAdapter. TaskAdapter.refresh posts it through
 * ThreadUtils.runOnUiThread.
 */
package com.priviren.newwifi.widget.adapter;

final class NotifyRunnable
    implements Runnable
{
    final TaskAdapter owner;

    NotifyRunnable(TaskAdapter paramTaskAdapter)
    {
        this.owner = paramTaskAdapter;
    }

    public final void run()
    {
        this.owner.notifyDataSetChanged();
    }
}
