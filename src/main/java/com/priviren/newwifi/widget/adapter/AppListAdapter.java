/*
 * Shows router plugins as list rows with name, size, a round icon, and either an action button or
 * a status text depending on online status. New data goes through setItems, which posts an
 * UpdateAppListRunnable so the items list is replaced and the view notified on the UI thread.
 * Icons come from ImageLoader: a drawable it returns at once is shown directly, otherwise a
 * default icon shows until IconLoadCallback finds the ImageView by its path tag. Action button
 * clicks reach the listener set by setListener through ActionClickListener.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.ItemClickListener;
import com.priviren.xcloud.router.plugin.PluginOnlineStatus;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ImageEffect;
import com.priviren.xcloud.image.ImageLoader;
import com.priviren.xcloud.image.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppListAdapter extends BaseAdapter {
	/**
	 * Holds RouterPluginManagerPlugin entries; only UpdateAppListRunnable replaces its contents.
	 */
	List items = new ArrayList();

	ListView listView;

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Created with the adapter, so it posts to the looper of the thread that built the adapter.
	 */
	private Handler handler = new Handler();
	
	/**
	 * 点击列表的监听点击事件
	 */
	ItemClickListener listener;

	/**
	 * 设置列表的监听事件
	 * @param listener 监听事件
	 */
	public void setListener(ItemClickListener listener){
		// Read at click time, so a listener set after the rows were bound still receives clicks.
		this.listener = listener;
	}

	public AppListAdapter(Context context, ListView lv) {
		this.context = context;
		this.listView = lv;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 设置适配器数据
	 * @param list 应用列表
	 */
	public void setItems(final List list) {
		updateItemsAsync(list);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : (RouterPluginManagerPlugin) items.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		AppViewHolder holder;
		if (view == null) {
			holder = new AppViewHolder(this);
			view = inflater.inflate(R.layout.list_item_app, null);
			holder.icon = (ImageView) view.findViewById(R.id.application_icon);
			holder.nameText = (TextView) view.findViewById(R.id.application_name_text);
			holder.dateText = (TextView) view.findViewById(R.id.application_time_text);
			holder.sizeText = (TextView) view.findViewById(R.id.application_size_text);
			holder.statusText = (TextView) view.findViewById(R.id.application_status_text);
			holder.installIcon = (ImageView) view.findViewById(R.id.application_status_icon);
			holder.actionButton = (Button) view.findViewById(R.id.application_action_button);
			view.setTag(holder);
		} else {
			holder = (AppViewHolder) view.getTag();
		}
		// Items are cast without a check, so every entry must be a RouterPluginManagerPlugin.
		RouterPluginManagerPlugin plugin = (RouterPluginManagerPlugin) items.get(position);
		if (plugin != null) {
			holder.nameText.setText(plugin.getPluginName());
			holder.dateText.setText("2014-2-6");
			// A size of zero or less shows the empty-size text instead of a formatted size.
			if (plugin.getPluginSize()>0) {
				String size = FileUtils.formatSize(plugin.getPluginSize(),2);
				holder.sizeText.setText(context.getString(R.string.application_size_prefix, size));
			}else {
				holder.sizeText.setText(R.string.application_size_empty);
			}
			String path = plugin.getPluginIconPath();
			// The path tag lets IconLoadCallback find this ImageView later; a recycled view is
			// re-tagged here, so a late load for the plugin it showed before no longer matches.
			holder.icon.setTag(path);
			// A drawable returned now is used at once; otherwise the callback fills the icon when
			// loading ends.
			Drawable drawable = ImageLoader.getInstance(context.getApplicationContext()).loadWithMode(path, ImageEffect.ROUND_CORNER, new IconLoadCallback(this, path));
			if (drawable != null) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				// The corner radius is half the width, e.g. 48 for a 96-pixel-wide bitmap.
				bitmap = BitmapUtils.roundCorners(bitmap, 0.5f * bitmap.getWidth());
				holder.icon.setImageBitmap(bitmap);
			} else {
				holder.icon.setImageResource(R.drawable.plugin_default_icon);
			}
			PluginOnlineStatus online = plugin.getOnlineStatus();
			if (online != null) {
				// Other statuses, and a null status, leave visibility and the button listener as
				// this view last had them.
				switch (online) {
				case STATUS_ONLINE:
					holder.statusText.setVisibility(View.GONE);
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.sizeText.setVisibility(View.VISIBLE);
					// A fresh listener on each bind, so a recycled button reports its current
					// position.
					holder.actionButton.setOnClickListener(new ActionClickListener(this, position));
					break;
				case STATUS_TO_BE_ONLINE:// 未在线上的应用
					holder.statusText.setVisibility(View.VISIBLE);
					holder.actionButton.setVisibility(View.GONE);
					holder.sizeText.setVisibility(View.GONE);
					holder.statusText.setText(context.getString(R.string.application_status_uninstalled));
					break;
				default:
					break;
				}
			}
			// Tags carry the position in text form, e.g. "installInfo3" for row 3.
			holder.statusText.setTag("installInfo"+position);
			holder.installIcon.setTag("installImg"+position);
			holder.actionButton.setTag("installBtn"+position);
		}
		return view;
	}

	private synchronized void updateItemsAsync(final List appList) {
		// Only the posting is synchronized; the list itself changes inside the runnable on the UI
		// thread.
		ThreadUtils.runOnUiThread(handler, new UpdateAppListRunnable(this, appList));
	}
}
