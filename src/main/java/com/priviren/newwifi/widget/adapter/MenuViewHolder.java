/*
 * Caches the icon, label and badge views of one menu_item row for MenuGridAdapter.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
    ImageView icon;
    TextView name;
    TextView badge;
    final MenuGridAdapter adapter;

    MenuViewHolder(MenuGridAdapter adapter) {
        this.adapter = adapter;
    }
}
