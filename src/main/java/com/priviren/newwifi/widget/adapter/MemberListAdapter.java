/*
 * Shows the devices connected to a router as rows with a name, a background shaped by position,
 * and either a host label or a network toggle. Member lists arrive through setItems and
 * clearItems, which post SetMembersRunnable or ClearMembersRunnable via ThreadUtils.runOnUiThread
 * with the adapter's Handler. Those runnables edit the items list and notify. Each non-host row's
 * toggle gets a ToggleClickListener, which starts a chain: confirm dialog, worker thread, then
 * result runnable. That chain reaches back into this adapter for its context and manager, and
 * calls notifyDataSetChanged when a change succeeds.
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
import android.widget.ToggleButton;

import com.priviren.newwifi.R;
import com.priviren.xcloud.d.router.model.RouterConnectDeviceNew;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.transfer.RouterApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表适配器
 */
public final class MemberListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Router API client fetched once from the context. ToggleWorker calls setDeviceInfo on it from
     * a background thread.
     */
    RouterApi manager;
    private Animation animation;
    private ListView listView;
    private Handler handler = new Handler();
    /**
     * Package-private so the toggle listeners can read strings and build dialogs with it.
     */
    Context context;

    /**
     * Holds RouterConnectDeviceNew entries; getView casts each one back when binding.
     */
    List items = new ArrayList();

    public MemberListAdapter(Context context, ListView listView) {
        if (null != items) {
            this.context = context;
            this.listView = listView;
            inflater = LayoutInflater.from(context);
            manager = RouterApi.getInstance(context);
            animation = AnimationUtils.loadAnimation(context,
                    R.anim.layout_show);
        } else {
            throw new RuntimeException();
        }
    }

    public final void clearItems() {
        ThreadUtils.runOnUiThread(handler, new ClearMembersRunnable(this));
    }

    /**
     * The new list is copied into items on the handler's thread; a null list leaves the current
     * members shown.
     */
    public final void setItems(final List newItems) {
        ThreadUtils.runOnUiThread(handler,
                new SetMembersRunnable(this, newItems));
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null == items ? 0 : (Serializable) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        RouterConnectDeviceNew member = null;
        if (null == convertView) {
            holder = new MemberViewHolder(this);
            convertView = inflater
                    .inflate(R.layout.listview_item_memberslist, null);
            holder.name = (TextView) convertView
                    .findViewById(R.id.item_member_nickname);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.item_member_status_text);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.item_member_status_icon);
            holder.toggleButton = (ToggleButton) convertView
                    .findViewById(R.id.item_member_status_toogle);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        // Background depends on position. With 3 rows, row 0 gets the top shape, row 1 the middle
        // and row 2 the bottom. A lone row matches none of these checks, so no background call is
        // made for it.
        if (position == 0 && items.size() != 1) {
            convertView.setBackgroundResource(R.drawable.listview_item_top_bg);
        }

        if (position > 0 && position < getCount() - 1) {
            convertView
                    .setBackgroundResource(R.drawable.listview_item_middle_bg);
        } else if (position == getCount() - 1 && position != 0) {
            convertView
                    .setBackgroundResource(R.drawable.listview_item_bottom_bg);
        }

        if (position >= 0 && position <= getCount() - 1) {
            member = (RouterConnectDeviceNew) items.get(position);
            if (member != null) {
                final RouterConnectDeviceNew fMember = member;
                String nickname = "";
                // Uses the nickname when it is non-empty, otherwise the device name.
                if (!member.getNickName().equals("")) {
                    nickname = member.getNickName();
                } else {
                    nickname = member.getDeviceName();
                }

                // The attribute is turned into text and parsed, so only text equal to "true" in
                // any letter case marks the host. A missing attribute becomes "null" and reads as
                // false.
                if (Boolean.valueOf(String.valueOf(member.getAttribute("isHost")))) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.name.setText(nickname);
                    holder.statusText.setText(R.string.member_host);
                    // The host row shows the host label and hides the toggle, so no block control
                    // is offered for it.
                    holder.toggleButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.statusText.setVisibility(View.INVISIBLE);
                    holder.statusText.setText(R.string.member_host);
                    holder.name.setText(nickname);
                    holder.icon.setImageResource(R.drawable.icon_device_pc);
                    holder.toggleButton.setVisibility(View.VISIBLE);
                    // 这里规定满足任何一个屏蔽条件都算作屏蔽
                    if (member.getDisabledConnectRouter24G()
                            || member.getDisabledConnectRouter5G()
                            || member.getDisabledNet()) {
                        // Any one of the three block flags being true selects the disabled
                        // drawable.
                        holder.toggleButton
                                .setButtonDrawable(R.drawable.toggle_setnet_disenable);
                    } else {
                        holder.toggleButton
                                .setButtonDrawable(R.drawable.toggle_setnet_enable);
                    }
                    // 设定按钮状态
                    final boolean checked = !member.getDisabledConnectRouter24G()
                            && !member.getDisabledConnectRouter5G()
                            && !member.getDisabledNet();
                    // checked is true exactly when the disabled drawable was not chosen. For
                    // example, a device blocked on 5G only shows the disabled drawable and an
                    // unchecked button.
                    holder.toggleButton.setChecked(checked);
                    final ToggleButton toggleButton = holder.toggleButton;

                    // A fresh listener replaces the previous one on every bind, so a recycled row
                    // acts on the member it now shows and on the state read just above.
                    holder.toggleButton.setOnClickListener(new ToggleClickListener(this, toggleButton, checked, fMember));
                }
            }
        }

        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Stops the animation loaded in the constructor, if there is one, before the rows are
        // rebuilt.
        if (animation != null) {
            animation.cancel();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public final void notifyDataSetInvalidated() {
        if (animation != null) {
            animation.cancel();
        }
        super.notifyDataSetInvalidated();
    }
}
