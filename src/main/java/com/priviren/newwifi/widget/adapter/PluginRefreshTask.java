/*
 * Posted by PluginGridAdapter.refresh to call notifyDataSetChanged without changing any data.
 */
package com.priviren.newwifi.widget.adapter;

final class PluginRefreshTask implements Runnable {
    final PluginGridAdapter adapter;

    PluginRefreshTask(PluginGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.notifyDataSetChanged();
    }
}
