/*
 * Shows the router's live WAN download rate and connection uptime, and runs a download speed test
 * on demand. When the fragment resumes, becomes visible or hears a device state change,
 * startConnectCheck asks ConnectGuard for a ready connection, and StatusCheckCallback then starts
 * the rate monitor, the ready-wait thread, the uptime timer and the status view. Pausing, hiding
 * and dismissing stop the monitor and timer by clearing their running flags before interrupting
 * them. The check_now button goes through ConnectGuard to StartCheckCallback, which starts the
 * test that RateTestListener follows to its end; background threads reach views through
 * runOnUiThread.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.misc.ConnectGuard;
import com.priviren.newwifi.widget.activity.RouterCheckDownloadRateActivity;
import com.priviren.newwifi.widget.expand.NetStatusView;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.transfer.RouterApi;
import com.priviren.xcloud.widget.expand.ToastUtils;

public final class NetSpeedFragment extends StackedFragment implements View.OnClickListener, DeviceStateListener {
    /**
     * True while a speed test runs; StartTestRunnable sets it, stop, cancel, error and failure
     * clear it, and RateTestListener returns it to the speed check.
     */
    boolean testing;
    boolean timerRunning;
    Thread timerThread;
    AppState connectionManager;
    /**
     * Keeps startConnectCheck from asking ConnectGuard twice at once; both state callbacks clear
     * it.
     */
    volatile boolean checking = false;
    int currentRate;
    TextView downloadLabel;
    /**
     * Passed to ConnectGuard.ensureReady; the callbacks clear it after a report, and onDismiss and
     * onDeviceState set it again.
     */
    boolean isActive = true;
    boolean monitorRunning;
    private Thread monitorThread;
    NetStatusView netStatusView;
    TextView peakLabel;
    int peakRate;
    private Thread rateTestThread;
    private Thread readyWaitThread;
    RotateAnimation rotateLeftAnimation;
    RotateAnimation rotateRightAnimation;
    TextView statusText;
    TextView timeDisplay;
    TextView timeLabel;
    RouterApi downloadSpeedTask;
    /**
     * Set by ReadyWaitThread once the connection time is known; ElapsedTimeRunnable does nothing
     * until then.
     */
    boolean deviceReady = false;
    /**
     * Connection uptime in seconds, seeded from the router and advanced by each timer tick.
     */
    int secondsCounter = 0;
    int wanPollMillis = 1000;
    int timerIntervalMillis = 1000;
    /**
     * Index into sampleValues of the next value to show; RateSampleRunnable resets it to 0 after
     * five.
     */
    int sampleCount = 0;
    int targetSpeed = 0;
    /**
     * Four rising random steps plus the peak, filled by RateTestListener and shown one per second.
     */
    int[] sampleValues = new int[5];
    TextView downSpeedText;
    private RelativeLayout checkNow;
    ImageView targetIcon;
    TextView peakSpeed;
    ImageView arrowRight;
    ImageView arrowLeft;

    @Override
    public final void onDestroy() {
        // Matches the addConnectionListener call in onCreate.
        this.connectionManager.removeConnectionListener(this);
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_statusnew_layout, null);
        bindViews(rootView);
        this.actionView.setVisibility(4);
        this.hintView.setText(getActivity().getString(R.string.speed_test_hint));
        this.statusText = (TextView) rootView.findViewById(R.id.status_text_2);
        this.timeDisplay = (TextView) rootView.findViewById(R.id.time_display);
        this.timeLabel = (TextView) rootView.findViewById(R.id.time_label);
        this.timeLabel.setVisibility(4);
        this.timeDisplay.setVisibility(4);
        this.arrowLeft = (ImageView) rootView.findViewById(R.id.arrow_left);
        this.arrowRight = (ImageView) rootView.findViewById(R.id.arrow_right);
        this.targetIcon = (ImageView) rootView.findViewById(R.id.target_icon);
        this.downSpeedText = (TextView) rootView.findViewById(R.id.down_speed_text);
        this.downSpeedText.setVisibility(4);
        this.downloadLabel = (TextView) rootView.findViewById(R.id.download_label);
        this.downloadLabel.setVisibility(4);
        this.peakLabel = (TextView) rootView.findViewById(R.id.peak_label);
        this.peakLabel.setVisibility(4);
        this.peakSpeed = (TextView) rootView.findViewById(R.id.peak_speed);
        this.peakSpeed.setVisibility(4);
        this.checkNow = (RelativeLayout) rootView.findViewById(R.id.check_now);
        this.netStatusView = (NetStatusView) rootView.findViewById(R.id.net_status_view);
        // Pivot type 1 with 0.5 on both axes spins each arrow about its own center; repeat count
        // -1 loops without end, and the arrows turn in opposite directions at 400 and 500 ms per
        // turn.
        this.rotateLeftAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        this.rotateLeftAnimation.setRepeatCount(-1);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        this.rotateLeftAnimation.setInterpolator(linearInterpolator);
        this.rotateLeftAnimation.setDuration(400);
        this.rotateRightAnimation = new RotateAnimation(360.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        this.rotateRightAnimation.setRepeatCount(-1);
        this.rotateRightAnimation.setInterpolator(linearInterpolator);
        this.rotateRightAnimation.setDuration(500);
        this.checkNow.setOnClickListener(this);
        rootView.findViewById(R.id.download_rate_check).setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_now:
                // Without a connection, or connected but not logged in, a toast is shown and the
                // view reset; only a logged-in router goes on to the readiness check and the test.
                if (!this.connectionManager.isConnected()) {
                    ToastUtils.showResource(R.string.router_not_connected, 0);
                    resetUi();
                    return;
                } else if (this.connectionManager.isLogin()) {
                    ConnectGuard.ensureReady(getActivity(), new StartCheckCallback(this), true, true, this.isActive);
                    return;
                } else {
                    ToastUtils.showResource(R.string.router_error_message, 0);
                    resetUi();
                    return;
                }
            case R.id.download_rate_check:
                startActivity(new Intent(getActivity(), RouterCheckDownloadRateActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.connectionManager = AppState.getInstance();
        this.downloadSpeedTask = RouterApi.getInstance(getActivity().getApplicationContext());
        this.connectionManager.addConnectionListener(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Stops the monitor, the test and the timer, and halts the status view; onResume restarts
        // monitoring through startConnectCheck.
        super.onPause();
        stopMonitor();
        stopRateTest();
        stopTimer();
        if (this.netStatusView.isRunning()) {
            this.netStatusView.stop();
        }
    }

    @Override
    public final void onDismiss() {
        // Sets isActive for the next ConnectGuard check and zeroes the rate text and graph after
        // stopping the timer and monitor.
        this.isActive = true;
        stopTimer();
        stopMonitor();
        showRate(0, 0);
        if (this.netStatusView.isRunning()) {
            this.netStatusView.stop();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopMonitor();
            stopTimer();
            stopRateTest();
            if (this.netStatusView.isRunning()) {
                this.netStatusView.stop();
            }
        } else {
            startConnectCheck();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A hidden fragment is restarted by onHiddenChanged(false) instead.
        if (!isHidden()) {
            startConnectCheck();
        }
    }

    /**
     * Called from RateMonitorThread off the UI thread; the update is posted, and skipped when
     * detached.
     */
    void showRate(int rawRate, int level) {
        if (isAttached()) {
            getActivity().runOnUiThread(new RateTextRunnable(this, level, rawRate));
        }
    }

    /**
     * Together with the volatile checking flag, overlapping triggers (resume, unhide, device
     * state) lead to one ConnectGuard request at a time.
     */
    private synchronized void startConnectCheck() {
        if (!this.checking) {
            this.checking = true;
            if (isAttached()) {
                ConnectGuard.ensureReady(getActivity(), new StatusCheckCallback(this), true, true, this.isActive);
            }
        }
    }

    /**
     * Like startMonitor and startRateTest, starts a new thread only when none is alive, so
     * repeated calls do not run two side by side.
     */
    final synchronized void startWaitReady() {
        if (this.readyWaitThread == null || !this.readyWaitThread.isAlive()) {
            this.readyWaitThread = new ReadyWaitThread(this);
            this.readyWaitThread.start();
        }
    }

    /**
     * Clearing timerRunning first lets TimerThread leave its loop once the interrupt wakes it from
     * sleep.
     */
    private void stopTimer() {
        this.timerRunning = false;
        if (this.timerThread != null && this.timerThread.isAlive()) {
            this.timerThread.interrupt();
        }
    }

    final synchronized void startMonitor() {
        if (this.monitorThread == null || !this.monitorThread.isAlive()) {
            this.monitorRunning = true;
            this.monitorThread = new RateMonitorThread(this);
            this.monitorThread.start();
        }
    }

    private synchronized void stopMonitor() {
        this.monitorRunning = false;
        if (this.monitorThread != null && this.monitorThread.isAlive()) {
            this.monitorThread.interrupt();
        }
    }

    final synchronized void startRateTest() {
        if (this.rateTestThread == null || !this.rateTestThread.isAlive()) {
            this.rateTestThread = new Thread(new StartTestRunnable(this));
            this.rateTestThread.start();
        }
    }

    final synchronized void stopRateTest() {
        // Clearing testing makes RateTestListener's next download-rate callback return false.
        this.testing = false;
        if (this.rateTestThread != null) {
            this.rateTestThread.interrupt();
        }
    }

    /**
     * Posts the idle view, then stops the test; a tap on check_now during a test reaches here
     * through StartCheckCallback and ends it.
     */
    final void resetUi() {
        getActivity().runOnUiThread(new ResetViewRunnable(this));
        stopRateTest();
    }

    @Override
    public final void onDeviceState(Device device, boolean deviceState) {
        if (!isHidden()) {
            this.isActive = true;
            startConnectCheck();
        }
    }
}
