/*
 * Lists router storage plugins in a grid and opens the remote file browser when the disk is
 * mounted. Static state, namely the deviceMap cache keyed by plugin id, currentDevice and the
 * needRefresh flag, is shared with helper classes and outlives any instance. Reloads go through
 * requestDeviceList, which has ConnectGuard run NetworkCheckCallback, and startLoading, which runs
 * FetchDeviceInfoRunnable on workerThread while refreshing is true. Connection and status
 * listeners added in onCreate are removed in onDestroy, and their events reach the views through
 * runnables posted to the UI thread.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.misc.ConnectGuard;
import com.priviren.newwifi.widget.adapter.PluginGridAdapter;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.PairListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.router.plugin.RouterPluginCmdListResponse;
import com.priviren.xcloud.router.plugin.RouterPluginItemList;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;
import com.priviren.xcloud.status.MountStatus;
import com.priviren.xcloud.transfer.AppManager;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.util.HashMap;
import java.util.List;

public final class StorageFragment extends StackedFragment implements
                                                           OnItemClickListener,
                                                           DeviceStateListener, PairListener {
    /**
     * Created in onCreateView and null before that, which is why onHiddenChanged checks it.
     */
    PluginGridAdapter gridAdapter;
    /**
     * Static, so all instances and helpers share one value; returned by getCurrentDevice.
     */
    static RouterPluginCmdListResponse currentDevice;
    /**
     * Raw-typed plugin cache keyed by Integer plugin id, filled by cacheDevices and read by
     * getDeviceById.
     */
    static HashMap deviceMap = new HashMap();
    /**
     * Set by the refresh button, onDismiss and markRefreshNeeded, and read and cleared by
     * onHiddenChanged; volatile, so a set from another thread is seen there.
     */
    static volatile boolean needRefresh = false;
    /**
     * Returns the cached plugin for the id, or null when no plugin with that id was cached.
     */
    public static RouterPluginManagerPlugin getDeviceById(int id) {
        if (deviceMap.containsKey(Integer.valueOf(id))) {
            return (RouterPluginManagerPlugin) deviceMap.get(Integer.valueOf(id));
        }

        return null;
    }

    // Caches every plugin of the result under its id
    static void cacheDevices(RouterPluginItemList result) {
        // Each item is cast to RouterPluginManagerPlugin, and the int id is autoboxed to the
        // Integer key getDeviceById looks up. For example, id 5 is stored under Integer 5, and a
        // later plugin with id 5 replaces it. Entries are only added or replaced, never removed,
        // so plugins missing from a newer result stay cached.
        for (RouterPluginManagerPlugin plugin : (List<RouterPluginManagerPlugin>) result.getItems()) {
            int pluginId = plugin.getPluginId();
            StorageFragment.deviceMap.put(pluginId, plugin);
        }
    }

    // Opens the storage browser while the disk is mounted or still being checked
    static void openStorage(StorageFragment fragment) {
        // With no connected device nothing happens.
        if (fragment.xcloudService.getCurConnectedDevice() != null) {
            MountStatus status = fragment.xcloudService.getCurConnectedDevice().getMountStatus();
            // Checking and mounted both open RemoteFileFragment, not mounted shows a toast, and
            // any other status is ignored.
            switch (status) {
                case STATUS_INIT_AND_CHECKING:
                    fragment.openFragment(new RemoteFileFragment());
                    break;
                case STATUS_MOUNTED:
                    fragment.openFragment(new RemoteFileFragment());
                    break;
                case STATUS_NOT_MOUNT:
                    ToastUtils.showResource(R.string.storage_not_mounted, 0);
                    break;
                default:
                    break;
            }
        }
    }

    public static RouterPluginCmdListResponse getCurrentDevice() {
        return currentDevice;
    }
    public static void markRefreshNeeded() {
        needRefresh = true;
    }

    // Starts loading the storage plugins unless a load is already running
    static void startLoading(StorageFragment fragment) {
        // A load starts only if none is flagged and no worker thread is alive, so a second tap
        // while FetchDeviceInfoRunnable runs has no effect.
        if (!fragment.refreshing && (fragment.workerThread == null || !fragment.workerThread.isAlive())) {
            // The hide step is queued before the show step, so both run on the UI thread in that
            // order.
            if (fragment.progressView != null) {
                fragment.hideLoadingView();
            }
            if (fragment.isAttached()) {
                fragment.showLoadingView();
                String hint = fragment.getString(R.string.storage_loading);
                if (fragment.isAttached()) {
                    fragment.getActivity().runOnUiThread(new ShowMessageRunnable(fragment, hint));
                }
                // The flag is set before the thread starts, so a quick repeat call already sees
                // it.
                fragment.refreshing = true;
                fragment.workerThread = new Thread(new FetchDeviceInfoRunnable(fragment));
                fragment.workerThread.start();
            }
        }
    }

    /**
     * Resets the flag; startLoading still waits until workerThread is no longer alive.
     */
    static void clearRefreshing(StorageFragment fragment) {
        fragment.refreshing = false;
    }

    boolean pendingUpdate = false;
    boolean refreshing = false;
    GridView deviceGrid;

    /**
     * Removes both listeners added in onCreate before the superclass teardown, so events stop
     * reaching this instance.
     */
    @Override
    public void onDestroy() {
        if (progressView != null)
            hideLoadingView();
        xcloudService.removeConnectionListener(this);
        xcloudService.removeStatusListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible, a pending refresh reloads the list and clears the flag; otherwise
        // only the adapter refreshes. Hiding does nothing here.
        if (!hidden) {
            if (needRefresh) {
                requestDeviceList();
                needRefresh = false;
            } else {
                if (gridAdapter != null) {
                    gridAdapter.refresh();
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        RouterPluginManagerPlugin device = (RouterPluginManagerPlugin) gridAdapter.getItem(position);
        boolean isAddEvent = gridAdapter.isAddPlugin(device);
        if (this.isAttached()) {
            ConnectGuard.ensureReady(this.getActivity(), new InstallCallback(this, isAddEvent, device), true, true, true);
        }
    }

    /**
     * Posts HideMessageRunnable to the UI thread, so it may be called from any thread; it is
     * skipped when the fragment is detached.
     */
    final void hideLoadingView() {
        if (this.isAttached()) {
            HideMessageRunnable overlayHider = new HideMessageRunnable(this);
            this.getActivity().runOnUiThread(overlayHider);
        }

    }

    /**
     * Used by onCreateView, onHiddenChanged and the refresh button; readiness is checked before
     * NetworkCheckCallback runs.
     */
    final void requestDeviceList() {
        if (this.isAttached()) {
            ConnectGuard.ensureReady(this.getActivity(), new NetworkCheckCallback(this), false, false, false);
        }
    }

    /**
     * Posts UpdateConnectionStateRunnable to the UI thread while attached.
     */
    final void showLoadingView() {
        if (this.isAttached()) {
            UpdateConnectionStateRunnable uiUpdater = new UpdateConnectionStateRunnable(this);
            this.getActivity().runOnUiThread(uiUpdater);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override // com.priviren.xcloud.callback.DeviceStateListener
    public final void onDeviceState(Device device, boolean plugged) {
        if (this.isAttached()) {
            DeferredRefreshRunnable dispatcher = new DeferredRefreshRunnable(this);
            this.getActivity().runOnUiThread(dispatcher);
        }
    }

    @Override
    public final void onDismiss() {
        StorageFragment.needRefresh = true;
        this.showLoadingView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.xcloudService = AppState.getInstance();
        this.mountManager = AppManager.getInstance();
        this.xcloudService.addConnectionListener(this);
        this.xcloudService.addStatusListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts RefreshOnResumeRunnable to the UI thread while attached; called only from onChanged.
     */
    private void showErrorView() {
        if (this.isAttached()) {
            RefreshOnResumeRunnable resumeHandler = new RefreshOnResumeRunnable(this);
            this.getActivity().runOnUiThread(resumeHandler);
        }
    }

    @Override
    public final void onChanged(MountStatus oldStatus, MountStatus newStatus) {
        // Reacts only to a real change to MOUNTED or NOT_MOUNT. For example, NOT_MOUNT to MOUNTED
        // posts the update, while MOUNTED to MOUNTED or a null new status does nothing.
        if (newStatus != null && oldStatus != newStatus) {
            switch (newStatus) {
                case STATUS_MOUNTED:
                    this.showErrorView();
                    break;
                case STATUS_NOT_MOUNT:
                    this.showErrorView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied.
        View layoutView = inflater.inflate(R.layout.layout_storage_devices, null);
        this.bindViews(layoutView);
        this.actionView.setVisibility(View.INVISIBLE);
        hintView.setText(getString(R.string.string_local_device_name_storage_device));
        deviceGrid = (GridView) layoutView.findViewById(R.id.device_grid);
        deviceGrid.setOnItemClickListener(this);
        refreshButton = (TextView) layoutView.findViewById(R.id.reflash_nuit_layout);
        refreshButton.setOnClickListener(new RefreshOnClickListener(this));
        gridAdapter = new PluginGridAdapter(deviceGrid, getActivity());
        deviceGrid.setAdapter(gridAdapter);
        progressView = layoutView.findViewById(R.id.wait_view);
        statusImage = (ImageView) layoutView.findViewById(R.id.iv_progress);
        hintText = (TextView) layoutView.findViewById(R.id.tv_text);
        loadingAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_loading);
        // The wait view starts hidden until a load shows it.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

        contentLayout = (RelativeLayout) layoutView.findViewById(R.id.ll_connect_info);
        titleText = (TextView) layoutView.findViewById(R.id.tv_state);
        actionLink = (TextView) layoutView.findViewById(R.id.btn_ok);
        actionLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        errorLayout = (RelativeLayout) layoutView.findViewById(R.id.rl_error_view);
        statusText = (TextView) layoutView.findViewById(R.id.tv_state_hint);
        retryLink = (TextView) layoutView.findViewById(R.id.btn_set);
        retryLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        iconView = (ImageView) layoutView.findViewById(R.id.tool_title_img);
        iconView.setOnClickListener(new RefreshClickListener2(this));
        retryLink.setOnClickListener(new SettingsClickListener2(this));
        actionLink.setOnClickListener(new RetryClickListener(this));
        // The first load is requested only after every view and listener is set up.
        requestDeviceList();
        return layoutView;
    }

    ImageView statusImage;
    TextView hintText;
    Animation loadingAnimation;
    View progressView;
    /**
     * Thread of the current load; startLoading checks isAlive so that only one load runs at a
     * time.
     */
    Thread workerThread;

    RelativeLayout contentLayout;
    TextView titleText;
    TextView statusText;
    TextView actionLink;
    TextView retryLink;
    AppManager mountManager;
    /**
     * Set in onCreate before super.onCreate; openStorage and onDestroy depend on it.
     */
    AppState xcloudService;
    RelativeLayout errorLayout;

    ImageView iconView;

    private TextView refreshButton;
}
