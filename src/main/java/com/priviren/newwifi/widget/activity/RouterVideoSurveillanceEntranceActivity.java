/*
 * Entry screen for video surveillance. A button checks that a device is connected and that its
 * model supports surveillance, then shows a cancelable progress dialog and starts an
 * EntranceStatusFetchThread. An EntranceStatePollThread runs between onResume and onPause, guarded
 * by the polling flag. Every state change calls updateView, which posts EntranceStateRefreshTask
 * to the UI thread. As a DeviceStateListener, the activity resets the static statusCode to 99 and
 * restarts polling on device-state callbacks, and stops polling on onDismiss.
 */
package com.priviren.newwifi.widget.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceType;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

public class RouterVideoSurveillanceEntranceActivity extends BaseNewWiFiActivity implements View.OnClickListener,
        DeviceStateListener {

    /**
     * Static, so its value is shared across instances; it starts at 99, and onDeviceState puts it
     * back to 99.
     */
    static int statusCode = 99;

    Button scanButton;
    ProgressDialog progressDialog;
    ImageView iconView;
    TextView statusText;

    Thread connectThread;
    /**
     * Not volatile; it is read and written inside startPolling and stopPolling, which both
     * synchronize on the activity.
     */
    boolean polling;
    private Thread pollThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.router_video_surveillance_entrance);
        super.onCreate(savedInstanceState);

        scanButton = (Button)findViewById(R.id.get_status_btn);
        scanButton.setOnClickListener(this);

        iconView = (ImageView)findViewById(R.id.surveillance_status_icon);
        statusText = (TextView)findViewById(R.id.iv_surveillance_desc);

        titleText.setText(R.string.video_surveillance_title);

        updateView();
    }

    final void updateView() {
        runOnUiThread(new EntranceStateRefreshTask(this));
    }

    private synchronized void startPolling() {
        // Starts a poll thread only when polling is off and no earlier thread is alive.
        if (!polling) {
            if (pollThread == null || !pollThread.isAlive()) {
                polling = true;
                pollThread = new EntranceStatePollThread(this);
                pollThread.start();
            }
        }
    }

    private synchronized void stopPolling() {
        if (polling) {
            if (pollThread != null && pollThread.isAlive()) {
                polling = false;
                pollThread.interrupt();
                try {
                    // Waits at most 300 ms for the poll thread to end, then returns even if it is
                    // still running; an interrupt during the wait is only logged.
                    pollThread.join(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onDeviceState(Device device, boolean connected) {
        statusCode = 99;
        startPolling();
        updateView();
    }

    @Override
    public final void onDismiss() {
        stopPolling();
        updateView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.get_status_btn:
            if (connectThread != null && connectThread.isAlive()) {
                return;
            }

            if (!appState.isConnected()) {
                ToastUtils.showResource(R.string.surveillance_need_connect_hint, 0);
                return;
            }

            Device device = appState.getCurConnectedDevice();

            // getCurConnectedDevice is dereferenced directly, so a true isConnected must come with
            // a non-null device and device info.
            if (!DeviceType.isSurveillanceSupported(device.getDeviceInfo().getModel())) {
                ToastUtils.showResource(R.string.surveillance_enabled_hint, 0);
                return;
            }

            // The dialog is cancelable, and a new one is created only when none is showing.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.showWithMessageRes(
                    this, R.string.surveillance_checking);
                progressDialog.setCancelable(true);
            }

            if (connectThread == null || !connectThread.isAlive()) {
                connectThread = new EntranceStatusFetchThread(this);
                connectThread.start();
            }
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPolling();
        updateView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPolling();
        updateView();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
