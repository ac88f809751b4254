/*
 * Caches the name, status text, icon and toggle views of one member row. It is kept as the row's
 * tag so recycled rows skip findViewById.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

final class MemberViewHolder {
    TextView name;
    TextView statusText;
    ImageView icon;
    ToggleButton toggleButton;
    final MemberListAdapter adapter;

    MemberViewHolder(MemberListAdapter adapter) {
        this.adapter = adapter;
    }

}
