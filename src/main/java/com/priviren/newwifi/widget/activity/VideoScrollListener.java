/*
 * Keeps LocalVideosActivity's visible item range current while its list scrolls, and on each
 * return to idle asks for thumbnails of that range; any other scroll state switches adapter image
 * loading off.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.AbsListView;

/**
 * Tracks visible video item range and loads thumbnails when scroll is idle.
 */
final class VideoScrollListener implements AbsListView.OnScrollListener {
    final LocalVideosActivity activity;

    VideoScrollListener(LocalVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.firstVisibleItem = firstVisibleItem;
        // The end index is exclusive: first 0 with 7 visible gives 7, and it is capped at
        // totalItemCount when the sum runs past it.
        activity.lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (activity.lastVisibleItem >= totalItemCount) {
            activity.lastVisibleItem = totalItemCount;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) { // SCROLL_STATE_IDLE
            activity.loadThumbnails(activity.firstVisibleItem, activity.lastVisibleItem);
        } else {
            activity.adapter.setLoadImages(false);
        }
    }
}
