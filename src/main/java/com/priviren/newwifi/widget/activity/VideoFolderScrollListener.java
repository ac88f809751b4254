/*
 * Keeps the activity's visible item range current while the folder list scrolls, and on each
 * return to idle asks for thumbnails of that range; any other scroll state switches adapter image
 * loading off.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.AbsListView;

/**
 * Tracks visible video folder item range and loads thumbnails on scroll idle;
 * stops loading when scrolling.
 */
final class VideoFolderScrollListener implements AbsListView.OnScrollListener {
    final LocalVideoFolderActivity activity;

    VideoFolderScrollListener(LocalVideoFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.firstVisibleItem = firstVisibleItem;
        // The end index is exclusive and capped at totalItemCount: first 8 with 5 visible in 10
        // items gives 13, cut to 10.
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
