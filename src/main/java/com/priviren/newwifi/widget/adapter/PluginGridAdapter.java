/*
 * Feeds a grid of router plugins, showing the last list given plus a trailing "add plugin" entry
 * that is a sentinel RouterPluginManagerPlugin told apart by name and id. setItems and refresh
 * hand their work to ThreadUtils.runOnUiThread with the adapter's handler; PluginListUpdater
 * rebuilds items from sourceItems. Plugin icons come from ImageLoader: a cached drawable is shown
 * at once, otherwise a default shows and PluginIconCallback later finds the cell through gridView
 * by the icon path stored as the view's tag.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.image.ImageLoader;
import com.priviren.xcloud.image.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public final class PluginGridAdapter extends BaseAdapter {
    // 显示项与源数据项
    List items = new ArrayList();
    List sourceItems = new ArrayList();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Created on the constructing thread, so posts go to that thread's Looper.
     */
    private Handler handler = new Handler();
    /**
     * Searched by PluginIconCallback with findViewWithTag to reach the cell waiting for an icon.
     */
    GridView gridView;
    
    // 添加插件项
    RouterPluginManagerPlugin addPluginItem;
    private String addPluginTag = "add_plugin_temp";
    private int addPluginId = -64;
    

    public PluginGridAdapter(GridView gridView, Context context) {
        this.gridView = gridView;
        this.context = context;
        
        this.inflater = LayoutInflater.from(context);
        
        // Built once per adapter and appended by PluginListUpdater after the real plugins.
        this.addPluginItem = new RouterPluginManagerPlugin();
        this.addPluginItem.setPluginName(addPluginTag);
        this.addPluginItem.setPluginId(addPluginId);
    }
    
    public final void refresh() {
        PluginRefreshTask refreshTask = new PluginRefreshTask(this);
        ThreadUtils.runOnUiThread(this.handler, refreshTask);
    }
    

    /**
     * An empty list leaves the grid empty, with no add entry; a null list changes nothing.
     */
    public final void setItems(List newItems) {
        PluginListUpdater updater = new PluginListUpdater(this, newItems);

        ThreadUtils.runOnUiThread(this.handler, updater);
    }

    // 判断是否添加插件项
    public final boolean isAddPlugin(RouterPluginManagerPlugin dataItem) {
        // Both name and id must match, so a real plugin that happens to share the name is still
        // drawn as a plugin.
        return null != dataItem 
                && this.addPluginTag.equals(dataItem.getPluginName()) 
                && this.addPluginId == dataItem.getPluginId();
    }

    @Override
    public final int getCount() {
        // Guards against a null items list even though the field starts non-null.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PluginViewHolder holder;

        if (convertView == null) {
            holder = new PluginViewHolder(this);
            convertView = this.inflater.inflate(R.layout.plugin_item, null);
            holder.icon = ((ImageView) convertView.findViewById(R.id.plugin_item_logo));
            holder.name = ((TextView) convertView.findViewById(R.id.plugin_item_name));
            
            
            convertView.setTag(holder);
        } else {
            holder = (PluginViewHolder) convertView.getTag();
        }
        
        // A null item leaves the recycled row's views as they were.
        RouterPluginManagerPlugin dataItem = (RouterPluginManagerPlugin)getItem(position);
        
        if (null != dataItem) {
            if (isAddPlugin(dataItem)) {
                holder.name.setVisibility(View.INVISIBLE);
                // The add entry's icon gets a fixed tag so no icon load callback finds it by a
                // plugin path.
                holder.icon.setTag(this.addPluginTag);
                holder.icon.setImageResource(R.drawable.ic_plugin_add);
                
            } else {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(dataItem.getPluginName());
                String itemIconPath = dataItem.getPluginIconPath();
                // Tagging the icon with its path lets the load callback find this exact cell; once
                // the cell is recycled for another plugin its tag changes and a late load no
                // longer lands here.
                holder.icon.setTag(itemIconPath);
                ImageLoader loader = ImageLoader.getInstance(this.context.getApplicationContext());
                
                // A non-null result is used at once; otherwise the default icon shows until the
                // callback replaces it.
                Drawable iconDrawable = loader.loadLocal(itemIconPath, new PluginIconCallback(this, itemIconPath));
                if (null != iconDrawable) {
                    Bitmap itemIcon = ((BitmapDrawable)iconDrawable).getBitmap();
                    // The corner radius is half the width, so a 96-pixel wide icon gets radius 48;
                    // the cast assumes the loader returns a BitmapDrawable.
                    itemIcon = BitmapUtils.roundCorners(itemIcon, itemIcon.getWidth()*0.5f);
                    holder.icon.setImageBitmap(itemIcon);
                } else {
                    holder.icon.setImageResource(R.drawable.img_plugin_default);
                }
            }
        }
        
        
        return convertView;
    }
}
