/*
 * Switches the album adapter's cache use with the list's scroll state, so the cache is on only
 * while a fling is in progress. When a fling settles to idle, it shuts down the image loader,
 * turns the cache off and asks the adapter to redraw asynchronously.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.AbsListView;

import com.priviren.xcloud.image.ImageLoader2;

final class AlbumScrollListener implements AbsListView.OnScrollListener
{
    private boolean scrolling;
    final LocalAlbumsActivity activity;
    
    AlbumScrollListener(LocalAlbumsActivity activity) 
    {
        this.activity = activity;
        scrolling = false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) 
    {
        // A drag counts as not scrolling. So only a fling followed by idle triggers the redraw; a
        // drag that simply stops does not.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (scrolling) {
            	ImageLoader2.getInstance().shutdown();
            	activity.albumAdapter.setUseCache(false);
                activity.albumAdapter.notifyDataChangedAsync();
            }
            scrolling = false;
            
        } else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = false;
            
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            scrolling = true;
        }
        
        // Runs after every branch, so idle and touch-scroll leave the cache off and a fling leaves
        // it on.
        activity.albumAdapter.setUseCache(scrolling);
    }
}
