/*
 * Forwards a click on a FileAdapter2 row's button to the adapter's listener, passing the adapter's
 * ListView, the row's button and the position captured when getView bound the row. The listener is
 * read at click time, so after setListener(null) clicks do nothing.
 */
package com.priviren.newwifi.widget.adapter;

import android.view.View;

final class FileButtonClickListener
    implements View.OnClickListener
{
    final FileAdapter2 owner;
    private final FileAdapter2ViewHolder holder;
    private final int position;

    FileButtonClickListener(FileAdapter2 paramFileAdapter2, FileAdapter2ViewHolder paramFileViewHolder, int paramInt)
    {
        this.owner = paramFileAdapter2;
        this.holder = paramFileViewHolder;
        this.position = paramInt;
    }

    public final void onClick(View paramView)
    {
        if (this.owner.listener != null)
            this.owner.listener.onItemClick2(this.owner.listView, this.holder.button, this.position);
    }
}
