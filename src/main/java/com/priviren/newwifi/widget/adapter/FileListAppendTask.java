/*
 * Posted by FileListAdapter.addItems to append a batch to the adapter's items and redraw; a null
 * batch leaves the list alone and triggers no redraw.
 */
package com.priviren.newwifi.widget.adapter;

import java.util.List;

final class FileListAppendTask implements Runnable {

    final FileListAdapter adapter;
    
    private final List list;
    FileListAppendTask(FileListAdapter adapter, List list2) {
        this.adapter = adapter;
        this.list = list2;
        
    }
    
    @Override
    public final void run() {
        if (null != this.list) {
            this.adapter.items.addAll(this.list);
            
            this.adapter.notifyDataSetChanged();
        }
    }
}
