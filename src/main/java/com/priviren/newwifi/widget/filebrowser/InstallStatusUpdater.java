/*
 * Applies one batch of router status replies to the rows of the plugin list. For each reply whose
 * plugin id is still in pendingInstalls, it finds the row's button, text and image by tags built
 * from the stored row index, then shows progress, success or failure. Finished and failed installs
 * are removed from pendingInstalls under its lock, which is how InstallStatusPoller eventually
 * sees an empty map and stops. The busy flag, set by IndexOnlineDevicesRunnable, keeps failure
 * toasts silent during the first batch and is cleared at the end.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.router.plugin.PluginInstallStatus;
import com.priviren.xcloud.router.plugin.RouterPluginStatusInfo;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.util.Iterator;
import java.util.List;

final class InstallStatusUpdater implements Runnable {
	final PluginListFragment fragment;
	private final List items;

	InstallStatusUpdater(PluginListFragment fragment, List list) {
		this.fragment = fragment;
		items = list;
	}

	@Override
	public final void run() {
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			RouterPluginStatusInfo info = (RouterPluginStatusInfo) iterator.next();
			int pluginId = info.getPluginId();
			PluginInstallStatus installStatus = info.getStatus();

			if (fragment.pendingInstalls.containsKey(Integer.valueOf(pluginId))) {
				// Example: plugin id 12 stored at index 3 looks up the tags installBtn3,
				// installInfo3 and installImg3.
				int index = ((Integer) fragment.pendingInstalls.get(Integer.valueOf(pluginId))).intValue();
				Button installBtn = (Button) fragment.pluginList.findViewWithTag((new StringBuilder("installBtn")).append(index)
						.toString());
				TextView installInfo = (TextView) fragment.pluginList.findViewWithTag((new StringBuilder("installInfo")).append(
						index).toString());
				ImageView installImg = (ImageView) fragment.pluginList.findViewWithTag((new StringBuilder("installImg")).append(
						index).toString());
				// A row scrolled out of view has no views; detached stand-ins let the map handling below still run.
				if (installBtn == null) installBtn = new Button(fragment.pluginList.getContext());
				if (installInfo == null) installInfo = new TextView(fragment.pluginList.getContext());
				if (installImg == null) installImg = new ImageView(fragment.pluginList.getContext());
				switch (installStatus) {
				// Downloading and installing differ only in their label; both hide the install
				// button and spin the loading image.
				case STATUS_DOWNLOADING:
					installBtn.setVisibility(View.GONE);
					installInfo.setVisibility(View.VISIBLE);
					installInfo.setText(fragment.getString(R.string.plugin_statusinfo_downloading));
					installImg.setImageResource(R.drawable.loading_small);
					installImg.startAnimation(fragment.loadingAnim);
					installImg.setVisibility(View.VISIBLE);
					break;

				case STATUS_INSTALLING:
					installBtn.setVisibility(View.GONE);
					installInfo.setVisibility(View.VISIBLE);
					installInfo.setText(fragment.getString(R.string.plugin_statusinfo_installing));
					installImg.setImageResource(R.drawable.loading_small);
					installImg.startAnimation(fragment.loadingAnim);
					installImg.setVisibility(View.VISIBLE);
					break;

				// Success is the only case that also marks the fragment for refresh and refreshes
				// storage space, and both calls run inside the map lock.
				case STATUS_SUCCESS_INSTALL:
					installBtn.setVisibility(View.GONE);
					installInfo.setVisibility(View.VISIBLE);
					installInfo.setText(fragment.getString(R.string.plugin_statusinfo_finish));
					installImg.setImageResource(R.drawable.online);
					installImg.clearAnimation();
					installImg.setVisibility(View.VISIBLE);
					synchronized (fragment.pendingInstalls) {
						fragment.pendingInstalls.remove(Integer.valueOf(pluginId));
						fragment.markNeedsRefresh();
						fragment.refreshSpace(true);
					}
					break;

				// Each failure case gives the row its install button back, hides the progress text
				// and image, and drops the id from pendingInstalls.
				case STATUS_FAILED_DISK_NOT_MOUNT:
					installBtn.setVisibility(View.VISIBLE);
					installInfo.setVisibility(View.GONE);
					installImg.setVisibility(View.GONE);
					installImg.clearAnimation();
					// The toast appears only when busy is false, so failures reported in the first
					// batch after IndexOnlineDevicesRunnable stay silent.
					if (!fragment.busy) {
						ToastUtils.showResource(R.string.plugin_statusinfo_failed_no_disk, Toast.LENGTH_SHORT);
					}
					synchronized (fragment.pendingInstalls) {
						fragment.pendingInstalls.remove(Integer.valueOf(pluginId));
					}
					break;

				case STATUS_FAILED_DOWNLOAD_NET_ERROR:
					installBtn.setVisibility(View.VISIBLE);
					installInfo.setVisibility(View.GONE);
					installImg.setVisibility(View.GONE);
					installImg.clearAnimation();
					if (!fragment.busy) {
						ToastUtils.showResource(R.string.plugin_statusinfo_failed, Toast.LENGTH_SHORT);
					}
					synchronized (fragment.pendingInstalls) {
						fragment.pendingInstalls.remove(Integer.valueOf(pluginId));
					}
					break;

				case STATUS_FAILED_NOT_ENOUGH_SPACE:
					installBtn.setVisibility(View.VISIBLE);
					installInfo.setVisibility(View.GONE);
					installImg.setVisibility(View.GONE);
					installImg.clearAnimation();
					if (!fragment.busy) {
						ToastUtils.show(fragment.getString(R.string.toast_no_enough_space), Toast.LENGTH_SHORT);
					}
					synchronized (fragment.pendingInstalls) {
						fragment.pendingInstalls.remove(Integer.valueOf(pluginId));
					}
					break;

				// Download and install failures share the generic failure toast that a network
				// download error also uses.
				case STATUS_FAILED_DOWNLOAD:
				case STATUS_FAILED_INSTALL:
					installBtn.setVisibility(View.VISIBLE);
					installInfo.setVisibility(View.GONE);
					installImg.setVisibility(View.GONE);
					installImg.clearAnimation();
					if (!fragment.busy) {
						ToastUtils.showResource(R.string.plugin_statusinfo_failed, Toast.LENGTH_SHORT);
					}
					synchronized (fragment.pendingInstalls) {
						fragment.pendingInstalls.remove(Integer.valueOf(pluginId));
					}
					break;

				// Uninstall results change no views and leave the map only while busy; otherwise
				// the id stays pending and is queried again next round.
				case STATUS_FAILED_UNINSTALL:
				case STATUS_SUCCESS_UNINSTALL:
					if (fragment.busy) {
						synchronized (fragment.pendingInstalls) {
							fragment.pendingInstalls.remove(Integer.valueOf(pluginId));
						}
					}
					break;

				// Any other status, like an id missing from pendingInstalls, leaves the row and
				// the map untouched.
				default:
					break;
				}
			}
		}

		// busy lasts for one batch only: the first call that runs while it is set clears it.
		if (fragment.busy) {
			fragment.busy = false;
		}
	}
}
