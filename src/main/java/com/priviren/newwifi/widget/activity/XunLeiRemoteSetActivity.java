/*
 * The pluginId comes from the starting Intent. onCreate wires the views, posts UI tasks that hide
 * and then show the loading status, and starts XunLeiRemoteSetRefreshTask on a new thread.
 * loadSettings reads bind state, both speed limits and the task count, and copies them into the
 * pre* snapshot fields. In edit mode each row opens XunLeiRemoteSetListActivity with its own
 * request code, and onActivityResult writes the picked value back. Pressing edit again compares
 * the current values with the snapshot and either starts XunLeiRemoteSetSpeedLimitTask or just
 * leaves edit mode.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.newwifi.speedlimit.SpeedLevel;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.router.xunlei.XunLeiBindStatus;
import com.priviren.xcloud.router.xunlei.RouterXunLeiRemoteInfo;
import com.priviren.xcloud.transfer.CloudCommandClient;
import com.priviren.xcloud.g.status.Outcome;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * A xunlei downloader setting Activity. It shows
 * 3 setting item: 1: Max upload speed limit, 2: Max download speed limit,
 * 3: concurrent task number. If the user click any one of those item in edit
 * mode, we will jump to a Activity that shows few items for information selection
 *
 */
public class XunLeiRemoteSetActivity extends BaseNewWiFiActivity implements
        View.OnClickListener {
    /**
     * Prefix placed before both debug messages this class logs under the "xCloud" tag.
     */
    String logTag = "XunLei : ";

    TextView downloadSpeedText;

    TextView bindStatusText;

    TextView uploadSpeedText;
    private RelativeLayout uploadSpeedLayout, downloadSpeedLayout, threadNumLayout;
    TextView editButton;

    ImageView uploadArrow, downloadArrow, threadNumArrow;
    TextView threadNumValueText;

    /**
     * Both limits start at -1, the same as preUploadRate and preDownloadRate, so before any
     * successful load the edit button sees no change.
     */
    long uploadSpeedLimit = -1;
    long downloadSpeedLimit = -1;
    /**
     * threadNum and preThreadCount both start at 0 and are set together by loadSettings, so they
     * differ only after a new pick arrives in onActivityResult.
     */
    int threadNum;
    int pluginId;
    /**
     * Changed only through setEditMode; the three setting rows react to clicks only while it is
     * true.
     */
    boolean editMode = false;
    boolean bindStatus = false;

    ProgressDialog progressDialog;
    /**
     * Set in onCreate from getInstance; loadSettings calls the static CloudCommandClient methods
     * instead.
     */
    CloudCommandClient pluginManager;

    /**
     * Snapshot of the last values loadSettings read successfully. onClick compares it with the
     * current fields to decide whether to start XunLeiRemoteSetSpeedLimitTask.
     */
    long preUploadRate = -1;
    long preDownloadRate = -1;
    /**
     * loadingView may be missing from the layout, so onCreate checks it for null before using it.
     */
    View loadingView;
    ImageView loadingIcon;
    TextView loadingText;
    Animation rotateAnimation;

    int preThreadCount;

    /**
     * Posts XunLeiRemoteSetVisibilityUpdater to the UI thread. onCreate calls it, and setEditMode
     * calls it after each real change of editMode.
     */
    private void refreshViews() {
        runOnUiThread(new XunLeiRemoteSetVisibilityUpdater(this));
    }

    /**
     * Static, package-visible way to reach the private runWithCallback; it posts
     * XunLeiRemoteSetHideStatusTask with the given callback.
     */
    static void hideStatus(XunLeiRemoteSetActivity activity, DeviceEvent callback) {
        activity.runWithCallback(callback);
    }

    private void runWithCallback(final DeviceEvent callback) {
        runOnUiThread(new XunLeiRemoteSetHideStatusTask(this, callback));
    }

    /**
     * Returns early when the mode is unchanged, so repeated calls post no extra view updates.
     */
    private void setEditMode(boolean isEdit) {
        if (isEdit == editMode) {
            return;
        }

        editMode = isEdit;

        refreshViews();
    }

    /**
     * Posts XunLeiRemoteSetSpeedRefresher. onActivityResult calls this only when a picked value
     * differs from the current one.
     */
    final void refreshSettingsText() {
        runOnUiThread(new XunLeiRemoteSetSpeedRefresher(this));
    }

    /**
     * Reads bind state, speed limits and thread count of the plugin. Positive
     * speed limits are multiplied by 1024 before they are stored.
     */
    static void loadSettings(XunLeiRemoteSetActivity activity, DeviceEvent callback) {
        // Three separate requests, each applied only when it succeeded and reports
        // Outcome.SUCCESS. A failed request leaves its fields, including its part of the snapshot,
        // as they were.
        RouterXunLeiRemoteInfo bindResult = CloudCommandClient.getBindStatus(activity.pluginId);
        if (bindResult.getSuccess() && bindResult.getResponseType2() == Outcome.SUCCESS) {
            // Any status other than BIND sets bindStatus to false.
            if (XunLeiBindStatus.fromCode(bindResult.getBindStatus()) == XunLeiBindStatus.BIND) {
                activity.bindStatus = true;
            } else {
                activity.bindStatus = false;
            }
            Logger.debugWithTag("xCloud", activity.logTag
                    + "\u83b7\u53d6\u8fc5\u96f7\u8fdc\u7a0b\u4e0b\u8f7d \u7ed1\u5b9a\u72b6\u6001 = "
                    + activity.bindStatus);
        }

        RouterXunLeiRemoteInfo speedResult = CloudCommandClient.getSpeedLimit(activity.pluginId);
        if (speedResult.getSuccess() && speedResult.getResponseType2() == Outcome.SUCCESS) {
            long uploadRate = speedResult.getUploadSpeedRate();
            long downloadRate = speedResult.getDownloadSpeedRate();
            // Example: a reported upload rate of 100 is stored as 102400, while 0 or a negative
            // value is stored unchanged, so -1 stays -1.
            if (uploadRate > 0L) {
                activity.uploadSpeedLimit = uploadRate * 1024L;
            } else {
                activity.uploadSpeedLimit = uploadRate;
            }
            if (downloadRate > 0L) {
                activity.downloadSpeedLimit = downloadRate * 1024L;
            } else {
                activity.downloadSpeedLimit = downloadRate;
            }
            // The snapshot holds the scaled values, the same form onClick compares against the
            // current limits.
            activity.preUploadRate = activity.uploadSpeedLimit;
            activity.preDownloadRate = activity.downloadSpeedLimit;
        }

        RouterXunLeiRemoteInfo threadResult = CloudCommandClient.getTaskLimit(activity.pluginId);
        if (threadResult.getSuccess() && threadResult.getResponseType2() == Outcome.SUCCESS) {
            activity.threadNum = threadResult.getTaskLimit();
            activity.preThreadCount = activity.threadNum;
        }

        Logger.debugWithTag("xCloud", activity.logTag
                + "\u83b7\u53d6\u914d\u7f6e\u4fe1\u606f: preThreadCount = " + activity.preThreadCount
                + " , preUploadRate = " + activity.preUploadRate
                + " , preDownloadRate = " + activity.preDownloadRate);

        // Runs on the thread that called loadSettings, after all three requests, whether or not
        // they succeeded.
        if (callback != null) {
            callback.onEvent();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result Intent leaves all values as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        String type = data.getStringExtra("dataType");
        SpeedLevel level;
        // Request codes 1, 2 and 3 match the upload, download and task rows started in onClick.
        // Each case also checks dataType, so a result of the wrong kind is ignored.
        switch (requestCode) {
            case 1:
                if ("speedLevel".equals(type)) {
                    level = (SpeedLevel) data.getSerializableExtra("data");
                    // The value and its text change only when the level differs. For example,
                    // picking the level already in use changes nothing, and the edit button later
                    // finds no change for it.
                    if (level.getBytes() != uploadSpeedLimit) {
                        uploadSpeedLimit = level.getBytes();
                        refreshSettingsText();
                    }
                }
                break;
            case 2:
                if ("speedLevel".equals(type)) {
                    level = (SpeedLevel) data.getSerializableExtra("data");
                    if (level.getBytes() != downloadSpeedLimit) {
                        downloadSpeedLimit = level.getBytes();
                        refreshSettingsText();
                    }
                }
                break;
            case 3:
                if ("threadNum".equals(type)) {
                    // getIntExtra gives -1 when "data" is absent or not an int.
                    int result = data.getIntExtra("data", -1);
                    if (result != threadNum) {
                        threadNum = result;
                        refreshSettingsText();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.remoteSet_set_upload:
                // Outside edit mode the row does nothing. In edit mode, a missing device
                // connection shows a toast instead of opening the list.
                if (editMode) {
                    if (!appManager.isDeviceConnected()) {
                        ToastUtils.showResource(R.string.connectPcError, Toast.LENGTH_SHORT);
                        return;
                    }
                    // showList tells XunLeiRemoteSetListActivity which options to list, and
                    // request code 1 sends its result to the upload case.
                    intent = new Intent(this, XunLeiRemoteSetListActivity.class);
                    intent.putExtra("showList", "uploadSpeed");
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.remoteSet_set_download:
                if (editMode) {
                    if (!appManager.isDeviceConnected()) {
                        ToastUtils.showResource(R.string.connectPcError, Toast.LENGTH_SHORT);
                        return;
                    }
                    intent = new Intent(this, XunLeiRemoteSetListActivity.class);
                    intent.putExtra("showList", "downloadSpeed");
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.remoteSet_set_task:
                if (editMode) {
                    if (!appManager.isDeviceConnected()) {
                        ToastUtils.showResource(R.string.connectPcError, Toast.LENGTH_SHORT);
                        return;
                    }
                    intent = new Intent(this, XunLeiRemoteSetListActivity.class);
                    intent.putExtra("showList", "threadNum");
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.remoteSet_edit:
                // Leaving edit mode. If any of the three values differs from its snapshot, a
                // validating progress dialog replaces any one already showing, and
                // XunLeiRemoteSetSpeedLimitTask runs on a new thread. Edit mode is switched off
                // here only when nothing changed.
                if (editMode) {
                    boolean speedLimitChanged = false;
                    if (preDownloadRate != downloadSpeedLimit
                            || preUploadRate != uploadSpeedLimit
                            || preThreadCount != threadNum) {
                        speedLimitChanged = true;
                    }
                    if (speedLimitChanged) {
                        // progressDialog is overwritten next, so a dialog still showing is
                        // dismissed first while the field still refers to it.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog = ProgressDialog.showWithMessage(this, getString(R.string.tip_setting_validating));
                        new Thread(new XunLeiRemoteSetSpeedLimitTask(this)).start();
                    } else {
                        setEditMode(!editMode);
                    }
                } else {
                    // Entering edit mode starts no request and only switches the mode.
                    setEditMode(!editMode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; the inherited titleText is used only after that
        // call.
        setContentView(R.layout.activity_xunlei_remote_set);
        super.onCreate(savedInstanceState);

        titleText.setText(R.string.menu_xunlei_remote_set);
        uploadSpeedLayout = (RelativeLayout) findViewById(R.id.remoteSet_set_upload);
        downloadSpeedLayout = (RelativeLayout) findViewById(R.id.remoteSet_set_download);
        threadNumLayout = (RelativeLayout) findViewById(R.id.remoteSet_set_task);
        editButton = (TextView) findViewById(R.id.remoteSet_edit);
        uploadSpeedText = (TextView) findViewById(R.id.remoteSet_upload_speed_text);
        downloadSpeedText = (TextView) findViewById(R.id.remoteSet_download_speed_text);
        bindStatusText = (TextView) findViewById(R.id.remoteSet_task_text);
        threadNumValueText = (TextView) findViewById(R.id.remoteSet_task_value_text);
        uploadArrow = (ImageView) findViewById(R.id.remoteSet_upload_arrow);
        downloadArrow = (ImageView) findViewById(R.id.remoteSet_download_arrow);
        threadNumArrow = (ImageView) findViewById(R.id.remoteSet_task_arrow);

        editButton.setOnClickListener(this);

        uploadSpeedLayout.setOnClickListener(this);
        downloadSpeedLayout.setOnClickListener(this);
        threadNumLayout.setOnClickListener(this);

        loadingView = findViewById(R.id.progressView);
        loadingIcon = (ImageView) findViewById(R.id.process_icon);
        loadingText = (TextView) findViewById(R.id.loadingText);

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.progressbar_rotate);

        // The loading overlay starts hidden when the layout has one.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        refreshViews();

        // plugin id passed by the caller
        if (getIntent() != null) {
            // A missing extra gives -1; when there is no Intent at all, pluginId stays 0.
            pluginId = getIntent().getIntExtra("pluginId", -1);
        }

        pluginManager = CloudCommandClient.getInstance();

        // onCreate runs on the UI thread, so runOnUiThread runs these tasks at once, and the hide
        // task completes before the show task below.
        if (loadingView != null) {
            runWithCallback(null);
        }

        String msg = getString(R.string.tip_message_loading);
        XunLeiRemoteSetDisableCallback disableCallback = new XunLeiRemoteSetDisableCallback(this);
        // Shows the loading message, with XunLeiRemoteSetDisableCallback as the status callback.
        runOnUiThread(new XunLeiRemoteSetShowStatusTask(this, msg, disableCallback));

        // The settings are loaded on a separate thread, so onCreate returns without waiting for
        // the three requests.
        new Thread(new XunLeiRemoteSetRefreshTask(this)).start();
    }
}
