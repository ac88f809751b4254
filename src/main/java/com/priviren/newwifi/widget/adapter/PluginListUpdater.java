/*
 * Posted by PluginGridAdapter.setItems to copy a new plugin list into sourceItems and rebuild the
 * displayed items as those plugins followed by the add entry, then redraw. A null list leaves both
 * lists unchanged and triggers no redraw.
 */
package com.priviren.newwifi.widget.adapter;

import java.util.List;

import com.priviren.xcloud.callback.DeviceEvent;

final class PluginListUpdater implements Runnable {
    private final List list;
    private final DeviceEvent callback;
    final PluginGridAdapter adapter;

    PluginListUpdater(PluginGridAdapter adapter, List paramList) {
        this.adapter = adapter;
    	this.list = paramList;
        this.callback = null;
    }


	@Override
	public final void run() {
        if (null != this.list) {
            this.adapter.sourceItems.clear();
            this.adapter.sourceItems.addAll(this.list);
            // items is cleared before the check, so an empty source list leaves the grid with no
            // add entry at all.
            this.adapter.items.clear();
            // 列表非空时在末尾追加“添加插件”项
            if (null != this.adapter.sourceItems && !this.adapter.sourceItems.isEmpty()) {
                this.adapter.items.addAll(this.adapter.sourceItems);
                this.adapter.items.add(this.adapter.addPluginItem);
            }
            if (null != this.callback) {
                this.callback.onEvent();
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}
