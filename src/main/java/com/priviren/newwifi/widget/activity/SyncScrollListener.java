/*
 * Tracks the visible row range of SyncAlbumListActivity's list and loads thumbnails for that range
 * when scrolling stops.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.AbsListView;

final class SyncScrollListener implements AbsListView.OnScrollListener {
    final SyncAlbumListActivity activity;

    SyncScrollListener(final SyncAlbumListActivity arg2) {
        super();
        activity = arg2;
    }

    public final void onScroll(final AbsListView arg4, final int arg5, final int arg6, final int arg7) {
        activity.visibleStart = arg5;
        // visibleEnd is exclusive and capped at the total count; with first row 10, 8 visible rows
        // and 15 in total, 10 + 8 = 18 is capped and the range becomes 10 to 15.
        activity.visibleEnd = (arg5 + arg6);
        if (activity.visibleEnd >= arg7) {
            activity.visibleEnd = arg7;
        }

        // scrolling is a one-shot flag raised after items are set. The next onScroll calls
        // startLoadThread once and clears it.
        if (activity.scrolling) {
            SyncAlbumListActivity.startLoadThread(activity);
            activity.scrolling = false;
        }
    }

    public final void onScrollStateChanged(final AbsListView arg3, final int arg4) {
        // State 0 is SCROLL_STATE_IDLE, so thumbnails load only for the rows still on screen once
        // a scroll stops.
        if (arg4 == 0) {
            activity.loadThumbnails(activity.visibleStart, activity.visibleEnd);
        }
    }
}
