/*
 * Posted by FileListAdapter.replaceItems to put a new batch in place of the items, drop both
 * checked lists and redraw.
 */
package com.priviren.newwifi.widget.adapter;

import java.util.List;

import com.priviren.xcloud.callback.DeviceEvent;

final class FileListReplaceTask implements Runnable {
    final FileListAdapter adapter;
    private final DeviceEvent callback;
    
    private final List list;

    FileListReplaceTask(FileListAdapter adapter,List list, DeviceEvent callback) {
        this.adapter = adapter;
        this.list = list;
        this.callback = callback;
        
    }
    
    @Override
    public final void run() {
        // A null list skips everything, so the old rows, selections and callback stay untouched.
        if (null != this.list) {
            this.adapter.items.clear();
            this.adapter.items.addAll(this.list);
            
            this.adapter.checkedItems.clear();
            this.adapter.checkedDirectories.clear();
            
            // The callback runs only after the redraw request, so its handler sees the new items
            // and empty selection.
            this.adapter.notifyDataSetChanged();
            
            if (null != this.callback) {
                this.callback.onEvent();
            }
        }
    }
}
