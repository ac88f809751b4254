/*
 * Turns asynchronous image loading on only while SyncedAlbumActivity's list is flinging. When a
 * fling comes to rest, it shuts down ImageLoader2 and refreshes the adapter.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.AbsListView;

import com.priviren.xcloud.image.ImageLoader2;

final class SyncedAlbumScrollListener implements AbsListView.OnScrollListener {
    /**
     * True only between the start of a fling and the next idle or touch-scroll state.
     */
    private boolean             scrolling;
    final SyncedAlbumActivity activity;

    SyncedAlbumScrollListener(final SyncedAlbumActivity arg3) {
        super();
        scrolling = false;
        activity = arg3;
    }

    public final void onScroll(final AbsListView arg1, final int arg2, final int arg3, final int arg4) {
    }

    public final void onScrollStateChanged(final AbsListView arg3, final int arg4) {
        if (arg4 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Only an idle state that follows a fling triggers the shutdown and refresh; idle
            // after a plain touch scroll changes nothing beyond the final call.
            if (this.scrolling) {
                ImageLoader2.getInstance().shutdown();
                activity.adapter.setAsyncLoading(false);
                activity.adapter.refresh();
            }
            scrolling = false;
        } else {
            if (arg4 == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrolling = true;
            } else if (arg4 == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrolling = false;
            }
        }
        // Runs for every state change, so in the idle branch it repeats setAsyncLoading(false)
        // with scrolling already cleared.
        activity.adapter.setAsyncLoading(scrolling);
    }
}
