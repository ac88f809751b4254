/*
 * Lists SpeedRule entries as one-line rows showing each rule's name. updateData posts an
 * UpdateTextRunnable that copies the new list into items and then calls notifyDataSetChanged.
 * getView binds each row through a ListItemViewHolder stored in the row tag.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.priviren.newwifi.R;
import com.priviren.newwifi.speedlimit.SpeedRule;
import com.priviren.xcloud.image.ThreadUtils;

public final class TextAdapter extends BaseAdapter
{
    private Context context;
    private Handler handler = new Handler();
    private LayoutInflater inflater;
    /**
     * Package-visible so UpdateTextRunnable can refill it in place.
     */
    List items = new ArrayList();

    public TextAdapter(Context paramContext)
    {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
    }

    public final void updateData(List paramList)
    {
        // Unlike the other adapters, this takes no callback. A null list leaves items unchanged
        // but still triggers a redraw.
        ThreadUtils.runOnUiThread(this.handler, new UpdateTextRunnable(this, paramList));
    }

    public final int getCount()
    {
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int paramInt)
    {
        return this.items == null ? null : (SpeedRule)this.items.get(paramInt);
    }

    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        ListItemViewHolder localListItemViewHolder;
        if (paramView == null)
        {
            localListItemViewHolder = new ListItemViewHolder(this);
            paramView = this.inflater.inflate(R.layout.xunlei_set_list_item, null);
            localListItemViewHolder.container = ((LinearLayout)paramView.findViewById(R.id.container));
            localListItemViewHolder.label = ((TextView)paramView.findViewById(R.id.label_2));
            paramView.setTag(localListItemViewHolder);
        }
        else
        {
            localListItemViewHolder = (ListItemViewHolder)paramView.getTag();
        }
        SpeedRule localSpeedRule = (SpeedRule)getItem(paramInt);
        // Each bind overwrites the label with the current rule's name, so a recycled row never
        // shows the rule it held before.
        localListItemViewHolder.label.setText(localSpeedRule.getName());
        return paramView;
    }
}
