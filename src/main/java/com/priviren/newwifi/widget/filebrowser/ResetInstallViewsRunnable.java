/*
 * Resets every pending install row in PluginListFragment: each tracked row gets its install button
 * back and loses its progress text and animation, then pendingInstalls is emptied. A toast is
 * shown unless busy is set, in which case busy is only cleared.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.util.Iterator;

final class ResetInstallViewsRunnable implements Runnable {
	final PluginListFragment fragment;

	ResetInstallViewsRunnable(PluginListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// The values walked here are row indexes, not the plugin id keys.
		for (Iterator iterator = fragment.pendingInstalls.values().iterator(); iterator.hasNext(); ) {
			int i = ((Integer) iterator.next()).intValue();
			Button btn = (Button) fragment.pluginList.findViewWithTag((new StringBuilder("installBtn")).append(i).toString());
			TextView tv = (TextView) fragment.pluginList.findViewWithTag((new StringBuilder("installInfo")).append(i).toString());
			ImageView img = (ImageView) fragment.pluginList.findViewWithTag((new StringBuilder("installImg")).append(i).toString());
			// Rows whose views are not currently in the list are skipped, unlike
			// InstallStatusUpdater, which creates detached views.
			if (btn == null || tv == null || img == null) continue;
			btn.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
			img.clearAnimation();
		}

		if (!fragment.busy) {
			// The duration 0 equals Toast.LENGTH_SHORT.
			ToastUtils.show(fragment.getString(R.string.plugin_filter_online), 0);
		} else {
			fragment.busy = false;
		}

		// An emptied map also makes InstallStatusPoller stop at its next empty check.
		synchronized (fragment.pendingInstalls) {
			fragment.pendingInstalls.clear();
		}
	}
}
