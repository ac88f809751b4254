/*
 * Feeds a grid of menu entries, each a HashMap with an Integer drawable id under "icon" and a
 * CharSequence label under "name", into menu_item rows. Views are found once per row and kept in a
 * MenuViewHolder on the row's tag. A count badge appears on one position only, driven by static
 * state read from RemoteFileFragment.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.filebrowser.RemoteFileFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class MenuGridAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();

	/**
	 * Keeps the caller's list itself, so later changes to it show after refresh.
	 */
	public MenuGridAdapter(Context context, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	/**
	 * Calls notifyDataSetChanged directly on the calling thread, with no handler post.
	 */
	public final void refresh() {
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder;
		if (null == convertView) {
			holder = new MenuViewHolder(this);
			convertView = this.inflater.inflate(R.layout.menu_item, null);
			holder.icon = ((ImageView) convertView.findViewById(R.id.menu_item_icon));
			holder.name = ((TextView) convertView.findViewById(R.id.menu_item_name));
			holder.badge = (TextView) convertView.findViewById(R.id.menu_item_count);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder)convertView.getTag();
		}

		// A map missing "icon" fails here when unboxing the null value.
		holder.icon.setImageResource(((Integer)((HashMap)this.items.get(position)).get("icon")).intValue());
		holder.name.setText((CharSequence)((HashMap)this.items.get(position)).get("name"));
		// The badge is tagged with the entry's name.
		holder.badge.setTag((CharSequence)((HashMap)this.items.get(position)).get("name"));
		
		// The badge shows only when the row position equals RemoteFileFragment.pageSize and
		// isRefreshing() is true; the count comes from getSavedPosition, so 42 shows "42" and 150
		// shows "99+".
		if (position == RemoteFileFragment.pageSize && RemoteFileFragment.isRefreshing()) {
			holder.badge.setVisibility(View.VISIBLE);
			int count = RemoteFileFragment.getSavedPosition();
			String btnText = String.valueOf(count);
            if (count > 99) {
                btnText = "99+";
            }
            holder.badge.setText(btnText);
		} else {
			holder.badge.setVisibility(View.GONE);
		}

		return convertView;
	}
}
