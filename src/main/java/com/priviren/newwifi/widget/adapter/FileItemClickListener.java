/*
 * Forwards a tap on a file row's action button to the FileListAdapter's ItemClickListener, passing
 * the adapter's list view, the button and the row position captured when the row was bound.
 */
package com.priviren.newwifi.widget.adapter;

import android.view.View;

final class FileItemClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final FileViewHolder2 holder;
    private final int position;

    FileItemClickListener(FileListAdapter adapter, FileViewHolder2 holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at tap time, so one set after binding still receives the call; with
        // none set the tap does nothing.
        if (null != this.adapter.clickListener) {
            this.adapter.clickListener.onItemClick2(this.adapter.listView, this.holder.actionButton, this.position);
        }
    }
}
