/*
 * Posted by FileListAdapter.clearItems to empty the item list and redraw; checked lists are left
 * as they are.
 */
package com.priviren.newwifi.widget.adapter;

final class FileListClearTask implements Runnable {
    final FileListAdapter adapter;
    FileListClearTask(FileListAdapter adapter) {
        this.adapter = adapter;
        
    }
    
    @Override
    public final void run() {
        this.adapter.items.clear();
        this.adapter.notifyDataSetChanged();
    }
}
