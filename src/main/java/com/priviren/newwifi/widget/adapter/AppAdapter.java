/*
 * Lists ResolveInfo entries as rows showing an icon and a label, using the image_share_item
 * layout. The caller's list is kept as given rather than copied, and getCount treats a null list
 * as empty. getView binds each row through an AppViewHolder2 stored in the row's tag.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifi.R;

import java.util.List;

public final class AppAdapter extends BaseAdapter
{
    private Context context;
    private AppViewHolder2 holder;
    private LayoutInflater inflater;
    /**
     * Raw list whose elements getItem casts to ResolveInfo, so any other element type fails there
     * with ClassCastException.
     */
    private List items;

    public AppAdapter(Context paramContext, List paramList)
    {
        this.context = paramContext;
        this.items = paramList;
        this.inflater = LayoutInflater.from(paramContext);
    }

    public final int getCount()
    {
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int paramInt)
    {
        return this.items == null ? null : (ResolveInfo)this.items.get(paramInt);
    }

    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        // Only positions 0 to getCount()-1 are bound. With 3 items, position 3 fails this check
        // and paramView is returned as it was passed in.
        if ((paramInt >= 0) && (paramInt <= -1 + getCount()))
        {
            ResolveInfo localResolveInfo = (ResolveInfo)getItem(paramInt);
            if (localResolveInfo != null)
            {
                if (paramView == null)
                {
                    paramView = this.inflater.inflate(R.layout.image_share_item, null);
                    // The holder field is overwritten on each call, so it only points at the
                    // holder of the row bound most recently.
                    this.holder = new AppViewHolder2(this, (byte)0);
                    this.holder.label = ((TextView)paramView.findViewById(R.id.label));
                    this.holder.icon = ((ImageView)paramView.findViewById(R.id.icon_2));
                    paramView.setTag(this.holder);
                }
                else
                {
                    this.holder = ((AppViewHolder2)paramView.getTag());
                }
                // Icon and label are loaded from the PackageManager on every bind, recycled rows
                // included, so a reused view never keeps the previous app's icon or label.
                this.holder.icon.setImageDrawable(localResolveInfo.loadIcon(this.context.getPackageManager()));
                this.holder.label.setText(localResolveInfo.loadLabel(this.context.getPackageManager()).toString());
            }
        }
        return paramView;
    }
}
