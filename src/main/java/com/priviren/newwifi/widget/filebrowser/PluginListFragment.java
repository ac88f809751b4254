/*
 * Fragment that lists plugins for the connected router and lets the user install them. On resume
 * it shows a loading panel and starts a thread that loads the list. Install taps go to
 * PluginItemClickListener, which records pending installs and starts one poller thread. The small
 * Runnable classes that post UI changes to the activity thread read and write this fragment's
 * package-private fields: views, animations, pendingInstalls, polling and freeSpace. If no router
 * device is connected at creation, it backs out through goBack right away.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.adapter.AppListAdapter;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.ItemClickListener;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceState;
import com.priviren.xcloud.data.DeviceType;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;
import com.priviren.xcloud.image.ImageLoader;
import com.priviren.xcloud.transfer.AppManager;

public final class PluginListFragment extends StackedFragment implements DeviceStateListener{
    /**
     * Device state last used to work out freeSpace.
     */
    private DeviceState currentInfo;
    /**
     * loadingAnim is loaded in onCreate for row spinners; refreshAnim is loaded in onCreateView
     * for the loading panel.
     */
    Animation loadingAnim, refreshAnim;

    /**
     * Raw map from plugin ID to list row position for installs started from this screen. Non-empty
     * together with polling means an install is in progress.
     */
    HashMap pendingInstalls = new HashMap();
    /**
     * Set by markNeedsRefresh so that goBack tells the storage screen to reload.
     */
    boolean needsRefresh = false;

    /**
     * startPolling makes a new thread only when this one is missing or has ended.
     */
    Thread pollThread = null;

    /**
     * Free space on the device in bytes, derived in refreshSpace.
     */
    long freeSpace = 0;
    boolean busy = false;
    /**
     * Declared volatile so a change made on one thread is visible on others. onDestroy clears it
     * together with interrupting pollThread.
     */
    volatile boolean polling = false;
    /**
     * Device ID of the connected router, or empty when there is none or after onDismiss.
     */
    String loggedInUser = "";

    AppManager pluginManager;
    AppListAdapter pluginAdapter;
    ListView pluginList;
    TextView emptyText;
    LinearLayout container;
    TextView refreshText;

    View emptyView;
    ImageView emptyImage;
    TextView emptyMessage;

    /**
     * Given to the adapter so every row's install tap reaches PluginItemClickListener.
     */
    private ItemClickListener installListener = new PluginItemClickListener(this);
    
    AppState session;

    /**
     * 从 plugins 中移除与 excluded 中插件 ID 相同的项；plugins 为空时返回 null
     */
    static List excludePlugins(List plugins, List excluded) {
        // A null or empty exclusion list returns plugins untouched, even when that is null or
        // empty. Only when exclusions exist does an empty plugins list come back as null.
        if (excluded != null && !excluded.isEmpty()) {
            if (plugins != null && !plugins.isEmpty()) {
                // Each excluded ID scans the whole list and removes every match in place, e.g. IDs
                // [1,2,2,3] minus [2] leaves [1,3].
                for (RouterPluginManagerPlugin plugin : (List<RouterPluginManagerPlugin>) excluded) {
                    int pluginId = plugin.getPluginId();
                    Iterator iterator = plugins.iterator();
                    while (iterator.hasNext()) {
                        if (pluginId == ((RouterPluginManagerPlugin) iterator.next()).getPluginId()) {
                            iterator.remove();
                        }
                    }
                }
            } else {
                plugins = null;
            }
        }
        return plugins;
    }

    void processPluginList(List plugins) {
        // A null or empty list starts no thread.
        if (plugins != null && !plugins.isEmpty()) {
            new Thread(new IndexOnlineDevicesRunnable(this, plugins)).start();
        }
    }

    /**
     * Does nothing on empty input or once detached; otherwise InstallStatusUpdater applies the
     * apps on the UI thread.
     */
    synchronized void updateList(List apps) {
        if ((apps == null) || (apps.isEmpty()) || (!isAttached())) {
            return;
        }
        getActivity().runOnUiThread(new InstallStatusUpdater(this, apps));
    }

    void refreshSpace(boolean local) {
        if (local) {
            this.currentInfo = CloudConnectionHelper.getLocalDeviceState();
        } else {
            this.currentInfo = this.session.getCurConnectedDevice() == null ? null : this.session.getCurConnectedDevice().getDeviceState();
        }
        // Gigabytes become bytes, e.g. 1 gives 1073741824. With no device state the result is 0,
        // so any plugin with a positive size is refused.
        this.freeSpace = (long) ((this.currentInfo == null ? 0 : this.currentInfo.getFreeSpaceGb()) * 1024 * 1024 * 1024);
    }

    boolean isInstalling() {
        // Pending entries while polling is off do not count as installing.
        return this.pendingInstalls != null && !this.pendingInstalls.isEmpty() && this.polling;
    }

    private boolean isLoggedIn() {
        // Here a session counts as logged in when the connected device's type code is a router
        // type.
        return this.session.getCurConnectedDevice() == null ? false : DeviceType.isRouterType(this.session.getCurConnectedDevice().getDeviceType().getCode());
    }

    final void hideEmptyView() {
        if (isAttached()) {
            getActivity().runOnUiThread(new HideEmptyMessage(this));
        }
    }

    final void reloadPlugins() {
    	// Any previous panel is hidden first. The loading message is then posted and
    	// LoadDevicesRunnable starts on its own thread.
    	if (this.emptyView != null) {
    		hideEmptyView();
    	}
        if (isAttached()) {
            String hint = getString(R.string.loading);
            if (isAttached()) {
                getActivity().runOnUiThread(new ShowEmptyMessage(this, hint));
            }
            new Thread(new LoadDevicesRunnable(this)).start();
        }
    }

    void startPolling() {
        // Prevents a second poller from running beside a live one.
        if (this.pollThread == null || !this.pollThread.isAlive()) {
            this.pollThread = new Thread(new InstallStatusPoller(this));
            this.pollThread.start();
        }
    }

    void refreshListOnUi() {
        if (isAttached()) {
            getActivity().runOnUiThread(new ResetInstallViewsRunnable(this));
        }
    }

    void markNeedsRefresh() {
        this.needsRefresh = true;
    }

    @Override
    public final void onDeviceState(Device device, boolean connected) {
        // The connected argument is not read; the check uses the session's current device instead.
        if (isLoggedIn()) {
            this.loggedInUser = device.getDeviceId();
        } else {
            this.loggedInUser = "";
        }
    }
    
    @Override
    public final void onDismiss() {
        this.loggedInUser = "";
    }
    
    @Override
    public final synchronized boolean goBack() {
        // The refresh flag is passed on to the storage screen before the base goBack runs.
        if (this.needsRefresh) {
            StorageFragment.markRefreshNeeded();
        }
        return super.goBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.session = AppState.getInstance();
        // Without a router, super.onCreate still runs before goBack, but animation loading, space
        // lookup and listener registration are skipped.
        if (!isLoggedIn()) {
            super.onCreate(savedInstanceState);
            goBack();
        } else {
            this.loggedInUser = this.session.getCurConnectedDevice().getDeviceId();
            this.loadingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_loader);
            this.pluginManager = AppManager.getInstance();
            refreshSpace(false);
            // This registration is undone in onDestroy.
            this.session.addConnectionListener(this);
            super.onCreate(savedInstanceState);
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.plugin_list_fragment, null);
        // bindViews runs before hintView is used on the next line.
        bindViews(v);
        this.hintView.setText(R.string.caption_plugin);

        this.pluginList = ((ListView) v.findViewById(R.id.plugin_list));
        this.emptyText = ((TextView) v.findViewById(R.id.empty));
        this.container = ((LinearLayout) v.findViewById(R.id.contentLayout));
        this.refreshText = ((TextView) v.findViewById(R.id.empty_refresh));

        this.emptyView = v.findViewById(R.id.empty_load_view);
        this.emptyImage = ((ImageView) v.findViewById(R.id.empty_load_img));
        this.emptyMessage = ((TextView) v.findViewById(R.id.empty_load_msg));
        this.refreshAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_loader);

        // The panel stays hidden until reloadPlugins shows it.
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }

        this.pluginAdapter = new AppListAdapter(getActivity(), this.pluginList);
        this.pluginList.setAdapter(this.pluginAdapter);
        this.pluginAdapter.setListener(this.installListener);

        this.refreshText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.refreshText.setOnClickListener(new ReloadClickListener(this));
        return v;
    }

    @Override
    public final void onDestroy() {
        ImageLoader.getInstance(this.session.getContext()).shutdown();
        // Clearing the flag and interrupting the thread both ask a live poller to stop.
        if (this.pollThread != null && this.pollThread.isAlive()) {
            this.polling = false;
            this.pollThread.interrupt();
        }
        this.session.removeConnectionListener(this);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A hidden fragment does not reload on resume.
        if (!isHidden()) {
            reloadPlugins();
        }
    }
}
