/*
 * Shows UploadTask entries as rows with a file-type icon, the file name, a formatted size and an
 * image button. updateData posts an UpdateFileRunnable, which copies the new list into the
 * adapter's own items and calls notifyDataSetChanged. getView then binds each task through a
 * FileAdapter2ViewHolder stored in the row tag. When a listener is set, a click on the row's
 * button goes through FileButtonClickListener to listener.onItemClick2, along with the ListView,
 * the button and the position.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.status.DocumentType;
import com.priviren.xcloud.status.FileCategory;

public final class FileAdapter2 extends BaseAdapter
{
    private Context context;
    /**
     * A no-argument Handler is tied to the Looper of the thread that builds the adapter.
     * updateData passes it to ThreadUtils.runOnUiThread.
     */
    private Handler handler = new Handler();
    /**
     * Package-visible so FileButtonClickListener can read it at click time. While it is null,
     * getView attaches no button listener.
     */
    com.priviren.xcloud.callback.ItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * The adapter's own list. Updates clear and refill it rather than replace the reference, so it
     * stays non-null.
     */
    List items = new ArrayList();
    /**
     * Passed to listener.onItemClick2 as the view the click belongs to.
     */
    ListView listView;

    public FileAdapter2(Context paramContext, ListView paramListView)
    {
        this.context = paramContext;
        this.listView = paramListView;
        this.inflater = LayoutInflater.from(paramContext);
    }

    public final void setListener(com.priviren.xcloud.callback.ItemClickListener paramItemClickListener)
    {
        this.listener = paramItemClickListener;
    }

    public final void updateData(List paramList, DeviceEvent paramDeviceEvent)
    {
        // The list is not read here. UpdateFileRunnable.run copies it later, does nothing for a
        // null list, and runs the event only after notifyDataSetChanged.
        ThreadUtils.runOnUiThread(this.handler, new UpdateFileRunnable(this, paramList, paramDeviceEvent));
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
        return paramInt;
    }

    /**
     * Recycled rows reuse the FileAdapter2ViewHolder stored in their tag. A new row looks up its views
     * once and attaches the holder.
     */
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        FileAdapter2ViewHolder localFileViewHolder;
        if (paramView == null)
        {
            localFileViewHolder = new FileAdapter2ViewHolder(this);
            paramView = this.inflater.inflate(R.layout.upload_finish_list_item_layout, null);
            localFileViewHolder.icon = ((ImageView)paramView.findViewById(R.id.icon_3));
            localFileViewHolder.name = ((TextView)paramView.findViewById(R.id.name));
            localFileViewHolder.size = ((TextView)paramView.findViewById(R.id.size));
            localFileViewHolder.button = ((ImageButton)paramView.findViewById(R.id.icon_delete));
            paramView.setTag(localFileViewHolder);
        }
        else
        {
            localFileViewHolder = (FileAdapter2ViewHolder)paramView.getTag();
        }
        UploadTask localUploadTask = (UploadTask)getItem(paramInt);
        String str = localUploadTask.getFileName();
        long l = localUploadTask.getFileSize();
        FileCategory localFileCategory = FileCategory.fromFileName(str);
        // Every branch sets an icon, so a recycled row never keeps the icon of the file it showed
        // before. DOCUMENT is refined by DocumentType.fromFileName on the same name. Any category
        // or document type not listed falls back to the unknown icon.
        switch (localFileCategory)
        {
        case IMAGE:
            localFileViewHolder.icon.setImageResource(R.drawable.type_image_icon);
            break;
        case AUDIO:
            localFileViewHolder.icon.setImageResource(R.drawable.type_music_icon);
            break;
        case VIDEO:
            localFileViewHolder.icon.setImageResource(R.drawable.type_video_icon);
            break;
        case DOCUMENT:
            switch (DocumentType.fromFileName(str))
            {
            case EXCEL:
                localFileViewHolder.icon.setImageResource(R.drawable.type_excel_icon);
                break;
            case WORD:
                localFileViewHolder.icon.setImageResource(R.drawable.type_doc_icon);
                break;
            case PDF:
                localFileViewHolder.icon.setImageResource(R.drawable.type_pdf_icon);
                break;
            case PPT:
                localFileViewHolder.icon.setImageResource(R.drawable.type_ppt_icon);
                break;
            case TXT:
                localFileViewHolder.icon.setImageResource(R.drawable.type_txt_icon);
                break;
            default:
                localFileViewHolder.icon.setImageResource(R.drawable.type_unknow_icon);
                break;
            }
            break;
        default:
            localFileViewHolder.icon.setImageResource(R.drawable.type_unknow_icon);
            break;
        }
        localFileViewHolder.name.setText(str);
        // Formatted with 0 as the second argument, whereas TaskAdapter passes 1 for its sizes.
        localFileViewHolder.size.setText(FileUtils.formatSize(l, 0));
        // A new listener on each bind replaces the one left on a recycled button, so the captured
        // position matches this row.
        if (this.listener != null)
            localFileViewHolder.button.setOnClickListener(new FileButtonClickListener(this, localFileViewHolder, paramInt));
        return paramView;
    }
}
