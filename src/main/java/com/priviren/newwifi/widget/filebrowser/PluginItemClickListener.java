/*
 * Handles a row tap on the plugin list. It refuses while another install is being polled or when
 * the plugin is larger than the free space, then sends an install request for that single plugin
 * ID. On success the row shows a waiting text and spinner, the plugin ID is recorded against the
 * row position, and the fragment's status poller starts. On failure the row shows an error text in
 * place of the button.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.ItemClickListener;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;
import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.transfer.AppManager;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class PluginItemClickListener implements ItemClickListener {
	final PluginListFragment owner;

	PluginItemClickListener(PluginListFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public final void onItemClick2(AdapterView parent, View v, int position) {
		// A negative position or no connected device ends the tap with no message.
		if (position >= 0 && this.owner.session.getCurConnectedDevice() != null) {
			if (this.owner.isInstalling()) {
				ToastUtils.show(this.owner.getString(
						R.string.plugin_installing_notice), Toast.LENGTH_SHORT);
				return;
			}
			RouterPluginManagerPlugin plugin = (RouterPluginManagerPlugin) this.owner.pluginAdapter
					.getItem(position);
			if (plugin == null) {
				return;
			}
			int pluginID = plugin.getPluginId();
			// freeSpace holds bytes (free gigabytes times 1024 cubed, so 1 GB gives 1073741824).
			// The plugin size is compared against it as is, and a larger size shows the no-space
			// toast.
			if (plugin.getPluginSize() > this.owner.freeSpace) {
				ToastUtils.show(this.owner.getString(
						R.string.plugin_install_no_space), Toast.LENGTH_SHORT);
				return;
			}
			// The request takes an array of IDs; here it carries just the tapped plugin.
			Integer[] apps = { Integer.valueOf(pluginID) };
			RouterBaseResponse response = AppManager.requestInstall(this.owner.session.getCurConnectedDevice().getDeviceId(), apps);
			// Row views are found by tags ending in the row position, e.g. installBtn3 for
			// position 3. A tag that no view carries yields null, hence the checks below.
			Button installButton = (Button) this.owner.pluginList.findViewWithTag("installBtn" + position);
			TextView infoText = (TextView) this.owner.pluginList.findViewWithTag("installInfo" + position);
			ImageView installImg = (ImageView) this.owner.pluginList.findViewWithTag("installImg" + position);
			if (response.getSuccess()) {
				if (installButton != null) {
					installButton.setVisibility(View.GONE);
				}
				if (infoText != null) {
					infoText.setVisibility(View.VISIBLE);
					infoText.setText(this.owner.getString(R.string.plugin_installing_wait));
				}
				if (installImg != null) {
					installImg.setImageResource(R.drawable.ic_small_loading);
					installImg.setVisibility(View.VISIBLE);
					installImg.setAnimation(this.owner.loadingAnim);
				}
				// Maps plugin ID to row position so later status updates can find the row. The
				// map's own lock guards the put.
				synchronized (this.owner.pendingInstalls) {
					this.owner.pendingInstalls.put(pluginID, position);
				}
				// polling is set before startPolling, so isInstalling turns true at once and
				// blocks further taps.
				this.owner.polling = true;
				this.owner.startPolling();
			} else {
				if (installButton != null) {
					installButton.setVisibility(View.GONE);
				}
				if (infoText != null) {
					infoText.setVisibility(View.VISIBLE);
					infoText.setText(this.owner.getString(R.string.plugin_installing_error));
				}
				if (installImg != null) {
					installImg.setVisibility(View.GONE);
					installImg.clearAnimation();
				}
			}
		}
	}
}
