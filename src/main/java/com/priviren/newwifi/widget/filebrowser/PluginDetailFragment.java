/*
 * Shows one router plugin's details and drives its uninstall, update and launch actions for the
 * currently connected router. onCreate reads the pluginId argument and registers for device-state
 * callbacks. onCreateView binds the views and calls refreshPluginInfo, which posts UI resets to
 * the main thread and loads data on a background thread, while showPluginInfo fills the views from
 * pluginInfo. Update and uninstall requests run on worker threads, and their result tasks set
 * polling and call setState, which starts a PollingTask thread. That thread reads pluginInfo,
 * deviceId and polling from this fragment until polling turns false, which onDestroy forces before
 * removing the listener.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.misc.ConnectGuard;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.status.CompareResult;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceType;
import com.priviren.xcloud.router.plugin.PluginInstallStatus;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;
import com.priviren.xcloud.transfer.AppManager;
import com.priviren.xcloud.image.AppVersion;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ImageLoader;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

public final class PluginDetailFragment extends StackedFragment implements
		View.OnClickListener, DeviceStateListener {
	AppState deviceManager;
	TextView bannerText;
	ImageView bannerImage;
	View emptyView;
	/**
	 * Details shown by showPluginInfo; while null, showPluginInfo does nothing and PollingTask
	 * stops on its first pass.
	 */
	RouterPluginManagerPlugin pluginInfo;
	LinearLayout contentLayout;
	RelativeLayout statusLayout;
	RelativeLayout footerLayout;
	TextView footerTitle;
	TextView settingsLink;
	ProgressDialog progressDialog;
	TextView updateText;
	Button updateButton;
	Button launchButton;
	ImageView iconImage;
	ImageView updateIcon;
	TextView nameText;
	TextView versionText;
	TextView hintText;
	TextView authorText;
	TextView sizeText;
	TextView infoText;
	TextView countText;
	TextView detailText;
	/**
	 * progressAnimation is loaded in onCreateView; iconAnimation, loaded in onCreate, spins
	 * updateIcon while UpdateResultTask shows the updating hint.
	 */
	Animation progressAnimation;
	Animation iconAnimation;
	/**
	 * Stays -1 until onCreate reads the argument; a negative id blocks both update and uninstall.
	 */
	int pluginId;
	/**
	 * Identifier of the connected router sent with every status, update and uninstall request; it
	 * is reset to empty when the router goes away or on dismiss.
	 */
	String deviceId;
	private TextView titleText;
	private TextView detailLink;
	/**
	 * Last operation passed to setState; it is NONE only from construction, because setState
	 * ignores NONE. onClick reads it to refuse uninstall during an update and update during an
	 * uninstall.
	 */
	OperationState state;
	private Thread pollThread;
	/**
	 * Loop flag of PollingTask; volatile because the poll thread reads it while UI-thread code and
	 * onDestroy write it.
	 */
	volatile boolean polling;
	boolean connected;
	int pendingCount;
	/**
	 * Last install status that PollingTask received while the fragment was attached;
	 * clearPendingInfo drops it.
	 */
	PluginInstallStatus pendingInfo;
	AppManager pluginService;

	public PluginDetailFragment() {
		this.pluginId = -1;
		this.deviceId = "";
		this.state = OperationState.NONE;
		this.pollThread = null;
		this.polling = false;
		this.connected = false;
		this.pendingCount = 0;
		this.pendingInfo = null;
	}

	final void clearPendingInfo() {
		this.pendingInfo = null;
	}

	/**
	 * Fills the label's format string with an empty argument so only its caption shows before data
	 * arrives; null views are skipped.
	 */
	private void setFormattedText(TextView attr, int resId) {
		if (attr != null) {
			attr.setText(getString(resId, ""));
		}
	}

	/**
	 * Sends the request off the UI thread; UninstallTask posts UninstallResultTask back, which
	 * starts polling on success. Negative ids are ignored.
	 */
	final void startUninstall(int pluginId) {
		if (pluginId >= 0) {
			new Thread(new UninstallTask(this, pluginId)).start();
		}
	}

	final void showPluginInfo(String latestVersion) {
		if (this.pluginInfo == null) {
			return;
		}
		// only these plugins have a screen of their own
		if (this.pluginId != 2 && this.pluginId != 1252 && this.pluginId != 10003) {
			this.launchButton.setVisibility(View.GONE);
		} else {
			this.launchButton.setVisibility(View.VISIBLE);
		}
		String name = this.pluginInfo.getPluginName();
		this.nameText.setText(name);
		String version = this.pluginInfo.getPluginVersionName();
		this.versionText.setText(this.getString(R.string.xcloud_plugin_version, version));
		String author = this.pluginInfo.getPluginAuthor();
		// An empty author or publish date leaves the previous text in place.
		if (!TextUtils.isEmpty(author)) {
			this.authorText.setText(author);
		}
		long size = this.pluginInfo.getPluginSize();
		this.sizeText.setText(this.getString(R.string.xcloud_plugin_size,
				FileUtils.formatSize(size, 1)));
		String publishDate = this.pluginInfo.getInstallTime();
		if (!TextUtils.isEmpty(publishDate)) {
			this.infoText.setText(this.getString(
					R.string.xcloud_plugin_publish_date, publishDate));
		}
		String description = this.pluginInfo.getPluginDesc();
		this.detailText.setText(description);
		// the update button is only offered while the installed version is older
		if (AppVersion.compareVersion(
				AppVersion.normalizeVersion(this.pluginInfo.getPluginVersionCode(), 4),
				AppVersion.normalizeVersion(latestVersion, 4)) == CompareResult.LESS_THAN) {
			this.updateButton.setVisibility(View.VISIBLE);
		} else {
			// An equal or newer installed version also hides the updating hint and stops the icon
			// animation that UpdateResultTask started.
			this.updateButton.setVisibility(View.GONE);
			this.hintText.setVisibility(View.GONE);
			this.updateIcon.setVisibility(View.GONE);
			this.updateIcon.clearAnimation();
		}
		// The download count is always filled with 0.
		this.countText.setText(this.getString(R.string.xcloud_plugin_downloads,
				Integer.valueOf(0)));
		// System-installed plugins hide updateText, which is the plugin_update_link that asks to
		// uninstall, and the publish date; external ones show both; other types leave visibility
		// unchanged.
		switch (this.pluginInfo.getInstallType()) {
		case INSTALL_FROM_SYSTEM:
			this.updateText.setVisibility(View.INVISIBLE);
			this.infoText.setVisibility(View.GONE);
			break;
		case INSTALL_FROM_EXTERNAL:
			this.updateText.setVisibility(View.VISIBLE);
			this.infoText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		String iconUrl = this.pluginInfo.getPluginIconPath();
		// The tag records which URL this view is meant to show.
		this.iconImage.setTag(iconUrl);
		Drawable drawable = ImageLoader.getInstance(
				this.deviceManager.getContext()).load(iconUrl,
				new RoundedIconLoader(this));
		// A drawable returned at once is rounded here with a radius of half its width, so a 96 px
		// wide bitmap gets a 48 px radius; otherwise the default icon shows. The cast requires the
		// loader to return a BitmapDrawable.
		if (drawable != null) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			Bitmap roundBitmap = BitmapUtils.roundCorners(bitmap,
					bitmap.getWidth() * 0.5F);
			this.iconImage.setImageBitmap(roundBitmap);
		} else {
			this.iconImage.setImageResource(R.drawable.main_app_load_default_icon);
		}
	}

	/**
	 * A new PollingTask thread starts only when the state changes and no earlier poll thread is
	 * alive; if one is running, only the state field changes and that thread keeps going.
	 */
	void setState(OperationState state) {
		if (state == OperationState.NONE) {
			return;
		}
		if (this.state != state) {
			this.state = state;
			if (this.pollThread == null || !this.pollThread.isAlive()) {
				this.pollThread = new Thread(new PollingTask(this));
				this.pollThread.start();
			}
		}
	}

	/**
	 * True only when a device is connected and its type code is a router.
	 */
	private boolean isConnected() {
		return deviceManager.getCurConnectedDevice() == null ? false : DeviceType
				.isRouter(deviceManager.getCurConnectedDevice().getDeviceType()
						.getCode());
	}

	/**
	 * getActivity is unavailable once detached, so the PluginStateUpdater post is skipped then.
	 */
	private void resetViews() {
		if (this.isAttached()) {
			this.getActivity().runOnUiThread(new PluginStateUpdater(this));
		}
	}

	/**
	 * Hides the status panel, then resets the views and shows the loading message on the UI
	 * thread, and finally starts LoadPluginInfo on its own thread.
	 */
	final void refreshPluginInfo() {
		if (this.isAttached()) {
			if (this.statusLayout != null) {
				this.statusLayout.setVisibility(View.GONE);
			}
			this.resetViews();
			final String loadingMessage = this
					.getString(R.string.xcloud_loading_message);
			if (this.isAttached()) {
				this.getActivity().runOnUiThread(
						new ShowMessage(this,
								loadingMessage));
			}
			new Thread(new LoadPluginInfo(this)).start();
		}
	}

	final void hideEmptyView() {
		if (this.isAttached()) {
			this.getActivity().runOnUiThread(new HideMessage(this));
		}
	}

	/**
	 * polling is set before setState so that the thread started there enters its loop.
	 */
	final void startInitPolling() {
		this.polling = true;
		this.setState(OperationState.INIT);
	}

	@Override
	public final void onDeviceState(Device device, boolean online) {
		// Refreshes with the callback device's id only while the current connection is a router;
		// otherwise deviceId is cleared, so later requests carry an empty id.
		if (this.isConnected()) {
			this.deviceId = device.getDeviceId();
			this.refreshPluginInfo();
		} else {
			this.deviceId = "";
		}
	}

	@Override
	public final void onDismiss() {
		this.deviceId = "";
		this.resetViews();
	}

	@Override
	public final void onClick(View arg0) {
		// plugin_update_link asks to uninstall after a confirmation dialog and is refused with a
		// toast during an update. plugin_update_button starts an update unless an uninstall is
		// under way. plugin_launch_button checks the connection through ConnectGuard, which then
		// calls PluginLaunchCallback.
		switch (arg0.getId()) {
		case R.id.plugin_update_link:
			if (this.state == OperationState.UPDATE) {
				ToastUtils.show(
						this.getString(R.string.plugin_operation_failed), 0);
				return;
			}
			if (this.isAttached()) {
				new CustomDialogBuilder(this.getActivity())
						.setTitle(R.string.xcloud_tab_tv_settings)
						.setMessage(
								this.getString(R.string.xcloud_plugin_confirm_uninstall))
						.setNegativeButton(R.string.xcloud_app_file_cancel_btn,
								new DismissListener3(this))
						.setPositiveButton(R.string.xcloud_ok,
								new ConfirmUninstallListener(this)).create()
						.show();
				return;
			}
			break;
		case R.id.plugin_update_button:
			if (this.state != OperationState.UNINSTALL && this.pluginId >= 0) {
				new Thread(new UpdateTask(this, this.pluginId)).start();
				return;
			}
			break;
		case R.id.plugin_launch_button:
			if (this.isAttached()) {
				ConnectGuard.ensureReady(this.getActivity(),
						new PluginLaunchCallback(this), true,
						true, true);
				return;
			}
			break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.deviceManager = AppState.getInstance();
		// A missing argument gives -1; goBack is requested when no router is connected or the id
		// is negative, and the rest of setup still runs.
		this.pluginId = this.getArguments().getInt("pluginId", -1);
		if (!this.isConnected() || this.pluginId < 0) {
			this.goBack();
		}
		this.iconAnimation = AnimationUtils.loadAnimation(
				this.getActivity(), R.anim.progressbar_animation);
		this.pluginService = AppManager.getInstance();
		if (this.deviceManager.getCurConnectedDevice() != null) {
			this.deviceId = this.deviceManager.getCurConnectedDevice()
					.getDeviceId();
		}
		// Paired with removeConnectionListener in onDestroy.
		this.deviceManager.addConnectionListener(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.xcloud_file_browser, null);
		this.bindViews(rootView);
		this.hintView.setText(R.string.plugin_detail_loading);
		this.contentLayout = (LinearLayout) rootView.findViewById(R.id.content);
		this.statusLayout = (RelativeLayout) rootView.findViewById(R.id.panel);
		this.titleText = (TextView) rootView
				.findViewById(R.id.plugin_update_status);
		this.detailLink = (TextView) rootView
				.findViewById(R.id.plugin_detail_link);
		this.updateText = (TextView) rootView
				.findViewById(R.id.plugin_update_link);
		this.updateButton = (Button) rootView
				.findViewById(R.id.plugin_update_button);
		this.launchButton = (Button) rootView
				.findViewById(R.id.plugin_launch_button);
		this.iconImage = (ImageView) rootView.findViewById(R.id.plugin_icon);
		this.updateIcon = (ImageView) rootView
				.findViewById(R.id.plugin_update_icon);
		this.nameText = (TextView) rootView.findViewById(R.id.plugin_name);
		this.versionText = (TextView) rootView
				.findViewById(R.id.plugin_version);
		this.hintText = (TextView) rootView.findViewById(R.id.plugin_hint);
		this.authorText = (TextView) rootView.findViewById(R.id.plugin_author);
		this.sizeText = (TextView) rootView.findViewById(R.id.plugin_size);
		this.infoText = (TextView) rootView
				.findViewById(R.id.plugin_description);
		this.detailText = (TextView) rootView.findViewById(R.id.plugin_detail);
		this.countText = (TextView) rootView.findViewById(R.id.plugin_count);
		this.footerLayout = (RelativeLayout) rootView
				.findViewById(R.id.connect_notice_panel);
		this.footerTitle = (TextView) rootView
				.findViewById(R.id.connect_notice_title);
		this.settingsLink = (TextView) rootView
				.findViewById(R.id.btn_connect_notice_setting);
		// setFlags replaces every paint flag rather than adding this one.
		this.settingsLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.settingsLink.setOnClickListener(new SettingsClickListener(this));
		// The captions show with empty values until showPluginInfo fills them.
		this.setFormattedText(this.sizeText, R.string.xcloud_plugin_size);
		this.setFormattedText(this.infoText, R.string.xcloud_plugin_publish_date);
		this.setFormattedText(this.versionText, R.string.xcloud_plugin_version);
		this.setFormattedText(this.countText, R.string.xcloud_plugin_downloads);
		this.emptyView = rootView.findViewById(R.id.empty);
		this.bannerImage = (ImageView) rootView.findViewById(R.id.empty_image);
		this.bannerText = (TextView) rootView.findViewById(R.id.empty_hint);
		this.progressAnimation = AnimationUtils.loadAnimation(
				this.getActivity(), R.anim.progressbar_animation);
		if (this.emptyView != null) {
			this.emptyView.setVisibility(View.GONE);
		}
		this.updateText.setOnClickListener(this);
		this.updateButton.setOnClickListener(this);
		this.launchButton.setOnClickListener(this);
		this.detailLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.detailLink.setOnClickListener(new RefreshClickListener(this));
		// It is called last because it touches views bound above.
		this.refreshPluginInfo();
		return rootView;
	}

	@Override
	public final void onDestroy() {
		// polling is cleared before interrupt, so when the interrupt ends the thread's sleep, the
		// next loop check exits.
		if (this.pollThread != null && this.pollThread.isAlive()) {
			this.polling = false;
			this.pollThread.interrupt();
		}
		this.deviceManager.removeConnectionListener(this);
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
}
