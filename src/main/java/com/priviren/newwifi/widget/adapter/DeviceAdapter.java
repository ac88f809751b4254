/*
 * Binds a list of Device objects to ListView rows that show each device's name and an icon for its
 * ConnectionState. setItems, refresh and clear each wrap their work in a Runnable and pass it,
 * with the adapter's handler, to ThreadUtils.runOnUiThread. One wait Animation is loaded in the
 * constructor and shared by every row. Starting, cancelling or resetting it in one row therefore
 * affects every row that runs it, and both notify methods cancel it before the list redraws.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.ConnectionState;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.image.ThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DeviceAdapter extends BaseAdapter {
	/**
	 * Package-private so the update runnables can change its contents; getCount treats a null list
	 * as empty.
	 */
	List items = new ArrayList();
	private Context context;
	/**
	 * Created on the thread that builds the adapter and handed to every runOnUiThread call below.
	 */
	private Handler handler = new Handler();
	private ListView listView;
	private LayoutInflater inflater;
	private Animation animation;

	public DeviceAdapter(Context context, ListView listview) {
		this.context = context;
		this.listView = listview;
		this.inflater = LayoutInflater.from(context);
		// A single Animation instance for the whole adapter, not one per row.
		animation = AnimationUtils.loadAnimation(context, R.anim.wait);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		return items == null ? 0 : (Serializable) items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		View view = convertView;
		ItemHolder2 holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.device_item, null);
			holder = new ItemHolder2(this, (byte) 0);
			holder.icon = (ImageView) view.findViewById(R.id.device_icon);
			holder.label = (TextView) view.findViewById(R.id.device_name);
			holder.checkIcon = (ImageView) view.findViewById(R.id.device_check);
			view.setTag(holder);
		} else {
			holder = (ItemHolder2) view.getTag();
		}
		// Guards against positions outside the list, such as position 3 when getCount is 3, and
		// returns the view with whatever it showed before.
		if (position < 0 || position > getCount() - 1) {
			return view;
		}
		Device device = (Device) getItem(position);
		if (device == null) {
			return view;
		}
		String devicename = device.getName();
		holder.label.setText(devicename);
		ConnectionState connectionState = device.getConnectionState();
		// CONNECTING and WAITING show the wait background and run the shared animation. CONNECTED
		// shows the done background and stops the shared animation, which also halts it on any
		// other row still connecting. DISCONNECT and any other state clear this row's animation
		// and show the unselected background.
		switch (connectionState) {
		case CONNECTING:
			holder.icon.setBackgroundResource(R.drawable.wait_bg);
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.startAnimation(animation);
			break;
		case CONNECTED:
			holder.icon.setBackgroundResource(R.drawable.wait_ok);
			holder.icon.setVisibility(View.VISIBLE);
			// Cancel and reset act on the shared instance, so it is back at its start the next
			// time any row calls startAnimation.
			animation.cancel();
			animation.reset();
			holder.icon.clearAnimation();
			break;
		case DISCONNECT:
			holder.icon.clearAnimation();
			holder.icon.setBackgroundResource(R.drawable.choose_nor);
			break;
		case WAITING:
			holder.icon.setBackgroundResource(R.drawable.wait_bg);
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.startAnimation(animation);
			break;
		default:
			holder.icon.clearAnimation();
			holder.icon.setBackgroundResource(R.drawable.choose_nor);
			break;
		}
		return view;

	}

	public void refresh() {
		ThreadUtils.runOnUiThread(handler,
				new BaseListRefreshTask(DeviceAdapter.this));
	}

	public void setItems(List list) {
		ThreadUtils.runOnUiThread(handler, new AdapterUpdateRunnable(DeviceAdapter.this, list));
	}

	public List getItems() {
		return items;
	}

	public void clear() {
		ThreadUtils.runOnUiThread(handler, new ClearAdapterRunnable(DeviceAdapter.this));
	}

	@Override
	public void notifyDataSetChanged() {
		// Stops the shared animation before rows are rebound; rows still CONNECTING or WAITING
		// start it again in getView.
		if (animation != null) {
			animation.cancel();
		}
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		if (animation != null) {
			animation.cancel();
		}
		super.notifyDataSetInvalidated();
	}

}
