/*
 * Runs a download-rate test screen. onCreate binds the rate, unit, maximum, average and progress
 * views, then immediately posts a view reset carrying a RateCheckCallback. The work runs in helper
 * runnables and threads that receive this activity. startDownloadThread and startDownloadTest
 * spawn background threads, while showResult, onSpeedResult, postTestState and postResult return
 * to the UI thread through runOnUiThread. The volatile flags running and finished are shared
 * between those threads and onClick: running blocks both buttons during a test, and finished, set
 * through markFinished, gates the result-sharing path.
 */
package com.priviren.newwifi.widget.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.auth.WeiboAuthHelper;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.transfer.RouterApi;
import com.priviren.xcloud.widget.expand.CircleProgressBar;
import com.priviren.xcloud.widget.expand.ToastUtils;

public class RouterCheckDownloadRateActivity extends BaseNewWiFiActivity implements android.view.View.OnClickListener {

    RouterApi xCloudManager;
    WeiboAuthHelper networkChecker;
    int sampleCount = 0;

    TextView downloadRateText;
    TextView unitText;
    TextView maxRateText;
    TextView averageRateText;
    CircleProgressBar progressBar;
    private TextView startTestText;
    private Button stopButton;

    Thread speedTestThread;
    Thread downloadThread;
    /**
     * Volatile so a value written on one thread, such as onBackPressed clearing it on the UI
     * thread, is seen by reads on other threads without locking.
     */
    volatile boolean running = false;
    volatile boolean finished = false;
    volatile boolean stopped = false;

    RateCheckState resultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.router_check_download_rate);
        super.onCreate(savedInstanceState);

        xCloudManager = RouterApi.getInstance(getApplicationContext());
        titleText.setText(R.string.router_operation_test_download_rate);

        downloadRateText = (TextView)findViewById(R.id.download_rate_text);
        unitText = (TextView)findViewById(R.id.download_rate_unit);
        maxRateText = (TextView)findViewById(R.id.max_rate_text);
        averageRateText = (TextView)findViewById(R.id.average_rate_text);
        progressBar = (CircleProgressBar)findViewById(R.id.download_rate_progress);
        startTestText = (TextView)findViewById(R.id.start_test_text);
        stopButton = (Button)findViewById(R.id.stop_btn);

        startTestText.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        // onCreate already runs on the UI thread, so runOnUiThread inside postResult executes the
        // reset runnable immediately rather than queueing it.
        postResult(new RateCheckCallback(this));
    }

    final void showResult() {
        runOnUiThread(new ShareResultRunnable(this));
    }

    void startDownloadThread() {
        // At most one download thread runs at a time: a new one is created only when none exists
        // or the last one has ended, and calls made while it is alive are ignored.
        if (downloadThread == null || !downloadThread.isAlive()) {
            downloadThread = new Thread(new StartRateCheckRunnable(this));
            downloadThread.start();
        }
    }

    final synchronized void startDownloadTest(final DeviceEvent callback) {
        // Each call starts a fresh sampler and overwrites speedTestThread; the lock is the
        // activity itself, which onSpeedResult also takes.
        speedTestThread = new Thread(new RateSampler(this, callback));
        speedTestThread.start();
    }

    final synchronized void onSpeedResult(boolean success, long startTime, int avgSpeed, DeviceEvent requestCallback) {
        runOnUiThread(new FinishRateTestRunnable(this, success, avgSpeed, startTime, requestCallback));
    }

    void postTestState(boolean success) {
        runOnUiThread(new StopRateTestRunnable(this, success));
    }

    private void postResult(final DeviceEvent callback) {
        runOnUiThread(new ResetViewsRunnable(this, callback));
    }

    void markFinished() {
        finished = true;
    }

    @Override
    public void onBackPressed() {
        // running is cleared before the interrupt so the guards in onClick stop blocking; the
        // interrupt only has an effect if the thread blocks or checks its interrupt status.
        running = false;
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.start_test_text:
            if (running) {
                return;
            }
            // Sharing needs a finished test. The helper is created once, and a loaded session goes
            // straight to showResult. A missing session triggers authorize when the network is
            // available, and with no network it falls back to showResult anyway.
            if (finished) {
                if (networkChecker == null) {
                    networkChecker = new WeiboAuthHelper(this);
                }
                if (!networkChecker.loadSession(getApplicationContext())) {
                    if (WeiboAuthHelper.isNetworkAvailable(getApplicationContext())) {
                        networkChecker.authorize(this, new RouterCheckCallbacks(this));
                    } else {
                        showResult();
                    }
                } else {
                    showResult();
                }
            } else {
                ToastUtils.show(getString(R.string.router_operation_test_not_finished_hint), 0);
            }
            break;
        case R.id.stop_btn:
            if (running) {
                return;
            }
            postResult(new RestartCheckCallback(this));
            break;
        }
    }
}
