/*
 * Caches the icon and name views of one plugin_item cell for PluginGridAdapter.
 */
package com.priviren.newwifi.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PluginViewHolder {
    ImageView icon;
    TextView name;
    final PluginGridAdapter adapter;

    PluginViewHolder(PluginGridAdapter adapter) {
        this.adapter = adapter;
    }
}
