/*
 * Shows UploadTask entries as rows with a file-type icon, the name, transferred and total size, a
 * percent text, a progress bar and a state icon. updateData posts an UpdateTaskRunnable that
 * refills items and notifies the list. refresh posts a NotifyRunnable that only redraws, leaving
 * the list as it is. getView reads each task's fields and picks the icon from the file name. It
 * then shows or hides the progress views by task state and tags the size, progress and status
 * views with keys built from the task id.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.status.DocumentType;
import com.priviren.xcloud.status.FileCategory;

import java.util.ArrayList;
import java.util.List;

public final class TaskAdapter extends BaseAdapter
{
    /**
     * Package-visible so UpdateTaskRunnable can clear and refill it. The reference itself is never
     * replaced.
     */
    List items = new ArrayList();
    private Context context;
    /**
     * Created on the constructing thread, so it uses that thread's Looper. Both refresh and
     * updateData pass it to ThreadUtils.runOnUiThread.
     */
    private Handler handler = new Handler();
    private LayoutInflater inflater;
    private ListView listView;

    public TaskAdapter(Context ownerContext, ListView ownerListView)
    {
        this.context = ownerContext;
        this.listView = ownerListView;
        this.inflater = LayoutInflater.from(ownerContext);
    }

    public final void refresh()
    {
        // Items are not touched here. Rows are rebound from whatever state the existing UploadTask
        // objects hold when the runnable runs.
        ThreadUtils.runOnUiThread(handler, new NotifyRunnable(this));
    }

    /**
     * Replaces the whole list with tasks. A null list leaves the items unchanged and skips the
     * callback. When given, the callback runs after notifyDataSetChanged.
     */
    public final void updateData(List tasks, DeviceEvent callback)
    {
        ThreadUtils.runOnUiThread(handler, new UpdateTaskRunnable(this, tasks, callback));
    }

    public final int getCount()
    {
        return this.items != null ? this.items.size() : 0;
    }

    public final Object getItem(int position)
    {
        return this.items != null ? (UploadTask)this.items.get(position) : null;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        TaskViewHolder holder;
        if (convertView == null)
        {
            holder = new TaskViewHolder(this);
            convertView = this.inflater.inflate(R.layout.upload_list_item_layout, null);
            holder.icon = ((ImageView)convertView.findViewById(R.id.icon_4));
            holder.name = ((TextView)convertView.findViewById(R.id.name_2));
            holder.size = ((TextView)convertView.findViewById(R.id.size_2));
            holder.status = ((TextView)convertView.findViewById(R.id.status_2));
            holder.progress = ((ProgressBar)convertView.findViewById(R.id.progress));
            holder.statusIcon = ((ImageView)convertView.findViewById(R.id.status_icon_2));
            convertView.setTag(holder);
        }
        else
        {
            holder = (TaskViewHolder)convertView.getTag();
        }
        UploadTask task = (UploadTask)getItem(position);
        long taskId = task.getTaskId();
        String fileName = task.getFileName();
        long fileSize = task.getFileSize();
        long transferredSize = task.getTransferredSize();
        int progressPercent = task.getProgress();
        // Every path sets an icon, so recycled rows never keep a stale one. Documents are refined
        // by DocumentType, and any unlisted category or type gets the unknown icon.
        switch (FileCategory.fromFileName(fileName))
        {
        case IMAGE:
            holder.icon.setImageResource(R.drawable.type_image_icon);
            break;
        case AUDIO:
            holder.icon.setImageResource(R.drawable.type_music_icon);
            break;
        case VIDEO:
            holder.icon.setImageResource(R.drawable.type_video_icon);
            break;
        case DOCUMENT:
            switch (DocumentType.fromFileName(fileName))
            {
            case EXCEL:
                holder.icon.setImageResource(R.drawable.type_excel_icon);
                break;
            case WORD:
                holder.icon.setImageResource(R.drawable.type_doc_icon);
                break;
            case PDF:
                holder.icon.setImageResource(R.drawable.type_pdf_icon);
                break;
            case PPT:
                holder.icon.setImageResource(R.drawable.type_ppt_icon);
                break;
            case TXT:
                holder.icon.setImageResource(R.drawable.type_txt_icon);
                break;
            default:
                holder.icon.setImageResource(R.drawable.type_unknow_icon);
                break;
            }
            break;
        default:
            holder.icon.setImageResource(R.drawable.type_unknow_icon);
            break;
        }
        holder.name.setText(fileName);
        // The size string resource takes two arguments, the transferred size and the total size,
        // each formatted by FileUtils.formatSize with 1 as the second argument.
        String sizeText = this.context.getString(R.string.upload_progress_size, new Object[] { FileUtils.formatSize(transferredSize, 1), FileUtils.formatSize(fileSize, 1) });
        holder.size.setText(sizeText);
        // TRANSMITING and SUCCESS share one branch, which shows the percent text, the bar and the
        // start icon. Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden parts keep
        // their layout space and every row keeps one height.
        switch (task.getState())
        {
        case TRANSMITING:
        case SUCCESS:
            holder.status.setText(this.context.getString(R.string.upload_progress_percent, new Object[] { Integer.valueOf(progressPercent) }));
            holder.status.setVisibility(0);
            holder.progress.setProgress(progressPercent);
            holder.progress.setVisibility(0);
            holder.statusIcon.setImageResource(R.drawable.upload_item_status_start_btn_default);
            holder.statusIcon.setVisibility(0);
            break;
        // Waiting tasks hide both the bar and the percent text and show the wait icon.
        case WAITING:
            holder.progress.setVisibility(4);
            holder.status.setVisibility(4);
            holder.statusIcon.setImageResource(R.drawable.upload_item_status_wait_btn_default);
            holder.statusIcon.setVisibility(0);
            break;
        // Any state other than the three above shows the pause icon with the bar and the percent
        // text hidden.
        default:
            holder.progress.setVisibility(4);
            holder.status.setVisibility(4);
            holder.statusIcon.setImageResource(R.drawable.upload_item_status_pause_btn_default);
            holder.statusIcon.setVisibility(0);
            break;
        }
        // Tag the views with keys derived from the task id
        holder.size.setTag(new StringBuilder(String.valueOf(taskId)).append("size").toString());
        holder.progress.setTag(new StringBuilder(String.valueOf(taskId)).append("progress").toString());
        holder.status.setTag(new StringBuilder(String.valueOf(taskId)).append("status").toString());
        return convertView;
    }
}
