/*
 * Replaces a MemberListAdapter's members when posted. A null list changes nothing. The callback
 * step runs before the list view is notified.
 */
package com.priviren.newwifi.widget.adapter;

import java.util.List;

import com.priviren.xcloud.callback.DeviceEvent;

final class SetMembersRunnable implements Runnable {
    final MemberListAdapter adapter;
    private final List items;
    private final DeviceEvent callback;

    SetMembersRunnable(MemberListAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
        this.callback = null;
    }

    @Override
    public final void run() {
        if (items != null) {
            // The adapter's list is refilled in place, so listeners created for old rows still
            // point at their own member objects.
            adapter.items.clear();
            adapter.items.addAll(items);
            if (callback != null) {
                callback.onEvent();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
