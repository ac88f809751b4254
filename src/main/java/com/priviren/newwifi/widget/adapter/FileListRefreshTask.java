/*
 * Posted by FileListAdapter.refresh to call notifyDataSetChanged without changing any data.
 */
package com.priviren.newwifi.widget.adapter;

final class FileListRefreshTask implements Runnable {
    final FileListAdapter adapter;

    FileListRefreshTask(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.notifyDataSetChanged();
    }
}
