/*
 * Scroll listener that keeps the image adapter in offline mode only while the grid is flinging. A
 * fling sets the flag and touch scrolling clears it. When the list comes to rest after a fling,
 * the image loader is shut down and the adapter is refreshed.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.priviren.xcloud.image.ImageLoader;

final class ScrollStateListener implements OnScrollListener {
    final RemoteFileFragment owner;
    
    /**
     * True only from a fling until the next idle or touch-scroll state.
     */
    private boolean scrolling = false;
    
    ScrollStateListener(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    /**
     * 方法说明 [监听滚动事件]
     * 
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) { // 当不滚动时
            // The refresh runs only when a fling ends; going idle after a slow touch scroll
            // reloads nothing.
            if (scrolling) {
                ImageLoader.getInstance(owner.getActivity()).shutdown();
                owner.imageAdapter.setOfflineMode(false);
                owner.imageAdapter.refresh();
            }
            scrolling = false;
        } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            scrolling = true;
        } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = false;
        }

        // Replaces any value set above with the current flag, so once the list is idle, offline
        // mode is false.
        owner.imageAdapter.setOfflineMode(scrolling);
    }
}
