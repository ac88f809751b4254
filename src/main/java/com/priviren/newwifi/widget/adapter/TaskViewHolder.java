/*
 * Caches the six views of one TaskAdapter row. TaskAdapter.getView looks them up when it inflates
 * a new row and stores this holder as the row's tag.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class TaskViewHolder
{
    ImageView icon;
    TextView name;
    TextView size;
    ProgressBar progress;
    ImageView statusIcon;
    TextView status;
    final TaskAdapter owner;

    TaskViewHolder(TaskAdapter paramTaskAdapter)
    {
        this.owner = paramTaskAdapter;
    }
}
