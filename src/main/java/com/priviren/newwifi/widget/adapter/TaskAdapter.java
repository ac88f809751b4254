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

/**
 * List adapter for upload tasks. Each row shows a type icon, the name, transferred/total size and
 * a status area that depends on the task state. List updates and redraws are handed to ThreadUtils
 * with the handler.
 */
public final class TaskAdapter extends BaseAdapter
{
    /**
     * UpdateTaskRunnable refills this list in place with clear then addAll, rather than replacing
     * it.
     */
    List items = new ArrayList();
    private Context context;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the adapter must
     * be built on a thread that has one.
     */
    private Handler handler = new Handler();
    private LayoutInflater inflater;
    private ListView listView;

    public TaskAdapter(Context paramContext, ListView paramListView)
    {
        this.context = paramContext;
        this.listView = paramListView;
        this.inflater = LayoutInflater.from(paramContext);
    }

    /**
     * Redraws the rows without touching the list. The notify goes through the handler instead of
     * running on the caller's thread.
     */
    public final void refresh()
    {
        ThreadUtils.runOnUiThread(handler, new NotifyRunnable(this));
    }

    /**
     * Replaces the whole list with paramList. A null list leaves the items unchanged and skips the
     * callback. When given, the callback runs after notifyDataSetChanged.
     */
    public final void updateData(List paramList, DeviceEvent paramDeviceEvent)
    {
        ThreadUtils.runOnUiThread(handler, new UpdateTaskRunnable(this, paramList, paramDeviceEvent));
    }

    public final int getCount()
    {
        return this.items != null ? this.items.size() : 0;
    }

    public final Object getItem(int paramInt)
    {
        return this.items != null ? (UploadTask)this.items.get(paramInt) : null;
    }

    public final long getItemId(int paramInt)
    {
        // The id is just the position, so ids do not follow a task across updateData.
        return paramInt;
    }

    /**
     * Rows are recycled. A new row caches its child views in a TaskViewHolder stored as its tag,
     * and a recycled row reuses that holder. Every branch below must therefore set each view it
     * relies on.
     */
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        TaskViewHolder localTaskViewHolder;
        if (paramView == null)
        {
            localTaskViewHolder = new TaskViewHolder(this);
            paramView = this.inflater.inflate(R.layout.upload_list_item_layout, null);
            localTaskViewHolder.icon = ((ImageView)paramView.findViewById(R.id.icon_4));
            localTaskViewHolder.name = ((TextView)paramView.findViewById(R.id.name_2));
            localTaskViewHolder.size = ((TextView)paramView.findViewById(R.id.size_2));
            localTaskViewHolder.status = ((TextView)paramView.findViewById(R.id.status_2));
            localTaskViewHolder.progress = ((ProgressBar)paramView.findViewById(R.id.progress));
            localTaskViewHolder.statusIcon = ((ImageView)paramView.findViewById(R.id.status_icon_2));
            paramView.setTag(localTaskViewHolder);
        }
        else
        {
            localTaskViewHolder = (TaskViewHolder)paramView.getTag();
        }
        // Expects an in-range position and a non-null task. getItem does no bounds check.
        UploadTask localUploadTask = (UploadTask)getItem(paramInt);
        long str1 = localUploadTask.getTaskId();
        String str2 = localUploadTask.getFileName();
        long l1 = localUploadTask.getFileSize();
        long l2 = localUploadTask.getTransferredSize();
        int i = localUploadTask.getProgress();
        // Document files get a per-format icon. Unknown document formats and all other categories
        // share one generic icon.
        switch (FileCategory.fromFileName(str2))
        {
        case IMAGE:
            localTaskViewHolder.icon.setImageResource(R.drawable.type_image_icon);
            break;
        case AUDIO:
            localTaskViewHolder.icon.setImageResource(R.drawable.type_music_icon);
            break;
        case VIDEO:
            localTaskViewHolder.icon.setImageResource(R.drawable.type_video_icon);
            break;
        case DOCUMENT:
            switch (DocumentType.fromFileName(str2))
            {
            case EXCEL:
                localTaskViewHolder.icon.setImageResource(R.drawable.type_excel_icon);
                break;
            case WORD:
                localTaskViewHolder.icon.setImageResource(R.drawable.type_doc_icon);
                break;
            case PDF:
                localTaskViewHolder.icon.setImageResource(R.drawable.type_pdf_icon);
                break;
            case PPT:
                localTaskViewHolder.icon.setImageResource(R.drawable.type_ppt_icon);
                break;
            case TXT:
                localTaskViewHolder.icon.setImageResource(R.drawable.type_txt_icon);
                break;
            default:
                localTaskViewHolder.icon.setImageResource(R.drawable.type_unknow_icon);
                break;
            }
            break;
        default:
            localTaskViewHolder.icon.setImageResource(R.drawable.type_unknow_icon);
            break;
        }
        localTaskViewHolder.name.setText(str2);
        // Transferred size goes first and total size second. Both use the same precision argument
        // to formatSize.
        String str3 = this.context.getString(R.string.upload_progress_size, new Object[] { FileUtils.formatSize(l2, 1), FileUtils.formatSize(l1, 1) });
        localTaskViewHolder.size.setText(str3);
        switch (localUploadTask.getState())
        {
        // TRANSMITING falls through to SUCCESS, so both show the percent text, the progress bar
        // and the same status icon.
        case TRANSMITING:
        case SUCCESS:
            localTaskViewHolder.status.setText(this.context.getString(R.string.upload_progress_percent, new Object[] { Integer.valueOf(i) }));
            localTaskViewHolder.status.setVisibility(0);
            localTaskViewHolder.progress.setProgress(i);
            localTaskViewHolder.progress.setVisibility(0);
            localTaskViewHolder.statusIcon.setImageResource(R.drawable.upload_item_status_start_btn_default);
            localTaskViewHolder.statusIcon.setVisibility(0);
            break;
        case WAITING:
            // Visibility 4 (INVISIBLE) hides the view but keeps its space, so the row height does
            // not change between states.
            localTaskViewHolder.progress.setVisibility(4);
            localTaskViewHolder.status.setVisibility(4);
            localTaskViewHolder.statusIcon.setImageResource(R.drawable.upload_item_status_wait_btn_default);
            localTaskViewHolder.statusIcon.setVisibility(0);
            break;
        // Every state sets statusIcon visible again, so a recycled row never keeps a hidden icon.
        default:
            localTaskViewHolder.progress.setVisibility(4);
            localTaskViewHolder.status.setVisibility(4);
            localTaskViewHolder.statusIcon.setImageResource(R.drawable.upload_item_status_pause_btn_default);
            localTaskViewHolder.statusIcon.setVisibility(0);
            break;
        }
        // Tag the views with keys derived from the task id
        localTaskViewHolder.size.setTag(new StringBuilder(String.valueOf(str1)).append("size").toString());
        // For task id "42" the keys are "42size", "42progress" and "42status". A null id gives
        // "nullsize" and so on.
        localTaskViewHolder.progress.setTag(new StringBuilder(String.valueOf(str1)).append("progress").toString());
        localTaskViewHolder.status.setTag(new StringBuilder(String.valueOf(str1)).append("status").toString());
        return paramView;
    }
}
