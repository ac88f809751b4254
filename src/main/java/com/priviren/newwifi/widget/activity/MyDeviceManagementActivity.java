/*
 * Shows the devices attached to the router, with a status line and a placeholder that follows
 * whether the router is connected. The screen registers with AppState as a device listener in
 * onCreate and removes itself in onDestroy; every device event sets forceRefresh and calls
 * refreshDevices. refreshDevices uses the loading flag so that only one ConnectGuard request runs
 * at a time, and updateStatus ends that request and starts another if an event arrived meanwhile.
 * A polling thread is started by startScan and stopped by stopScan on pause or dismiss; view
 * changes are posted with runOnUiThread.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.misc.ConnectGuard;
import com.priviren.newwifi.widget.adapter.MemberListAdapter;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.transfer.OnlineDeviceManager;
import com.priviren.xcloud.transfer.RouterApi;

/** 查看设备界面 */
public class MyDeviceManagementActivity extends BaseNewWiFiActivity implements View.OnClickListener, DeviceStateListener {

    int deviceCount;

    ListView deviceList;
    MemberListAdapter deviceAdapter;
    TextView titleView;
    TextView subtitleView;

    TextView statusText;
    ImageView statusIcon;
    TextView manageText;

    private OnlineDeviceManager deviceCache = OnlineDeviceManager.getInstance();
    RouterApi storageHelper;
    AppState connectionManager;


    /**
     * 扫描线程
     */

    private Thread scanThread;
    boolean scanning;
    int scanIntervalMs = 2000;

    /**
     * 开启扫描线程
     */
    final synchronized void startScan() {
        // Synchronized with stopScan; a new polling thread is made only when none is alive, so
        // repeated calls keep a single thread.
        if (scanThread == null || !scanThread.isAlive()) {
            scanning = true;
            scanThread = new DeviceListPollThread(this);
            scanThread.start();
        }

    }

    /**
     * 设备状态
     */
    void hidePopup(DeviceEvent event) {
        // The event may be null, as it is when onDismiss calls this.
        runOnUiThread(new PopupHider(this, event));
    }

    /**
     * 在主线程显示设备消息
     */
    void showPopup(String message, DeviceEvent event) {
        runOnUiThread(new ToastPopupShower(this, message, event));
    }

    /**
     * 停止扫描线程<br>
     * 中断扫描线程
     */
    final synchronized void stopScan() {
        // The flag is cleared before the interrupt, and the device count is refreshed on the UI
        // thread even when no thread was running.
        scanning = false;
        if (scanThread != null && scanThread.isAlive()) {
            scanThread.interrupt();
        }
        runOnUiThread(new DeviceCountRefresher(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionManager = AppState.getInstance();
        storageHelper = RouterApi.getInstance(this);
        connectionManager.addConnectionListener(this);
        setContentView(R.layout.my_device_management_activity_view);

        deviceCount = 0;

        deviceList = (ListView) findViewById(R.id.list);
        subtitleView = (TextView) findViewById(R.id.member_subtitle);
        titleView = (TextView) findViewById(R.id.title_text);
        deviceAdapter = new MemberListAdapter(this, deviceList);
        deviceList.setSelector(android.R.color.transparent);
        deviceList.setAdapter(deviceAdapter);
        titleView.setOnClickListener(this);


        statusText = (TextView) findViewById(R.id.status);
        statusIcon = (ImageView) findViewById(R.id.status_icon);

        manageText = (TextView) findViewById(R.id.manage);
        // The link text is underlined through its paint flags.
        manageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        manageText.setText(getString(R.string.router_settings_link));
        manageText.setVisibility(View.GONE);
        manageText.setOnClickListener(this);
        findViewById(R.id.unbind_help).setOnClickListener(this);

        emptyView = findViewById(R.id.empty_view);
        refreshIcon = (ImageView) findViewById(R.id.my_file_refresh_icon);
        hintText = (TextView) findViewById(R.id.my_file_refresh_text);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.public_rotate_anim);

        emptyView.setClickable(true);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    View emptyView;
    Animation rotateAnimation;
    ImageView refreshIcon;
    TextView hintText;

    @Override
    public void onDestroy() {
        // Removing the listener stops AppState from calling back into a destroyed screen.
        connectionManager.removeConnectionListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops whenever the screen leaves the foreground.
        stopScan();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The placeholder follows the connection state before the list is requested.
        if (!connectionManager.isConnected()) {
            runOnUiThread(new PlaceholderShower(this));
        } else {
            runOnUiThread(new PlaceholderHider(this));
        }
        refreshDevices();
    }

    /**
     * 刷新设备列表，正在加载时不重复请求
     */

    boolean forceRefresh = true;
    /**
     * forceRefresh starts true, so the first load is forced; loading stays true from
     * refreshDevices until updateStatus, and it is volatile so a change made on one thread is seen
     * on others.
     */
    volatile boolean loading = false;

    synchronized void refreshDevices() {
        // A second call while a load runs returns at once; a forced request made meanwhile waits
        // in forceRefresh for updateStatus.
        if (loading) {
            return;
        }
        loading = true;
        // The flag is consumed here, so only the load started now is forced.
        boolean force = forceRefresh;
        forceRefresh = false;

        runOnUiThread(new DeviceListLoadingShower(this));
        ConnectGuard.ensureReady(this, new DeviceListStateListener(this), true, true, force);
    }

    @Override
    public final void onDeviceState(Device device, boolean connected) {
        // Any device change, whether connect or disconnect, asks for a forced reload.
        forceRefresh = true;
        refreshDevices();
    }

    boolean busy = false;

    /**
     * Ends the request that refreshDevices started, so the next call loads again, and shows
     * whether the router can be reached.
     */
    final void updateStatus() {
        loading = false;
        runOnUiThread(connectionManager.isConnected() ? new PlaceholderHider(this) : new PlaceholderShower(this));
        // For example, a device event during a load finds loading true and returns with
        // forceRefresh still true; this check then starts a second, forced load.
        if (forceRefresh) {
            refreshDevices();
        }
    }

    /**
     * 设置繁忙
     */
    public final void setBusy(boolean mo) {
        busy = mo;
    }

    @Override
    public final void onDismiss() {

        // Dismissal empties the list, drops the busy flag, stops polling, and hides the popup and
        // every placeholder.
        deviceAdapter.clearItems();
        busy = false;
        stopScan();
        hidePopup(null);
        runOnUiThread(new PlaceholderHideAll(this));

    }

    /**
     * 控制点击事件<br>
     * <p/>
     * <li>标题：返回上一界面</li>
     * <li>管理：已连接则刷新设备；已登录未连接则打开设备列表；否则回到主界面设置页</li>
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_text:
                super.onBackPressed();
                break;
            case R.id.unbind_help:
                startActivity(new Intent(this, RouterUnBindDescActivity.class));
                break;
            case R.id.manage:
                if (connectionManager.isConnected()) {
                    refreshDevices();
                } else if (connectionManager.isLogin() && !connectionManager.isConnected()) {
                    Intent intent = new Intent(this, DeviceListActivity.class);
                    intent.putExtra("connectedEvent", "finish");
                    startActivity(intent);
                } else {

                    new MainActivity().setMode(MainMode.MODE_MAIN_SETTING);
                    finish();
                }
                break;
        }
    }
}
