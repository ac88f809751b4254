/*
 * Run through ThreadUtils.runOnUiThread by MemberListAdapter.clearItems; it empties the member
 * list, then notifies the list view to redraw.
 */
package com.priviren.newwifi.widget.adapter;

final class ClearMembersRunnable implements Runnable {
    final MemberListAdapter adapter;

    ClearMembersRunnable(MemberListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }
}
