/*
 * Runs the album sync screen. onCreate registers it with scan, upload, transfer, network and
 * device listeners, and onDestroy removes each of them. onResume works out whether this phone is
 * the current device and loads the sync flag, network and charge state. Clicks flip syncEnabled
 * locally, and onPause writes any change back to the Setting and TaskManager. Callbacks that may
 * arrive off the UI thread only post helper runnables through runOnUiThread, which do the actual
 * drawing.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.xcloud.AppState;
import com.priviren.newwifi.sync.MatchStateListener;
import com.priviren.newwifi.sync.QueueChangeListener;
import com.priviren.newwifi.sync.SyncScanManager;
import com.priviren.newwifi.sync.SyncUploadManager;
import com.priviren.newwifi.sync.SyncUtil;
import com.priviren.newwifi.widget.expand.ScanImageView;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.ParsedCallback;
import com.priviren.xcloud.callback.ToggleListener;
import com.priviren.xcloud.callback.TransferListener;
import com.priviren.xcloud.data.AuthType;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.image.DownloadPathHelper;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.ListenerRegistry;
import com.priviren.xcloud.image.NetworkUtil;
import com.priviren.xcloud.image.TaskManager;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.transfer.TransferManager;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * 相册同步
 */
public class AlbumSyncActivity extends BaseNewWiFiActivity implements View.OnClickListener, MatchStateListener,
        QueueChangeListener, ToggleListener, DeviceStateListener, TransferListener, ParsedCallback {
    /**
     * Device record found in PcDeviceDao by localId. It keeps its earlier value when a later
     * lookup finds nothing.
     */
    Device cachedDevice = null;
    /**
     * The switch state shown on screen. It can differ from setting until onPause writes it back.
     */
    boolean syncEnabled = false;
    /**
     * Read by the album list click: while true, the list page is not opened and a busy toast is
     * shown.
     */
    boolean syncBlocked = false;
    /**
     * Path handed to ImageLoader2 by loadThumbnail.
     */
    String thumbnailPath = null;
    /**
     * Image sync upload task whose progress this screen follows, or null when none is being
     * followed.
     */
    private UploadTask currentTask;
    /**
     * Id of AppState's current device. isCurrentDevice compares it with localId.
     */
    String deviceId;
    String localId;
    /**
     * volatile, so a write made on one thread is seen by any other thread that reads it.
     */
    volatile boolean onWifi;

    /**
     * Starts from AppState.isCharge and is then updated by onEnabledChanged and onCheckedChanged.
     */
    volatile boolean busy;
    private Setting setting;
    /**
     * Set by markResultShown.
     */
    boolean resultShown = false;

    private TextView albumListItem;
    ImageView leftIcon;
    ImageView rightIcon;
    ScanImageView scanView;
    LinearLayout syncPanel;
    LinearLayout detailPanel;
    TextView statusText;
    TextView sizeText;
    TextView countText;
    RelativeLayout thumbnailLayout;
    private ImageView thumbnailFrame;
    ImageView iconOne;
    ImageView iconTwo;
    ImageView previewView;
    TextView hintText;
    LinearLayout lockPanel;
    private TextView lockText;
    TextView tipText;
    TextView nameText;
    Button toggleButton;
    private LinearLayout albumPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the base class can find the back button and
        // title in it.
        setContentView(R.layout.more_album_sync);
        super.onCreate(savedInstanceState);
        albumListItem = (TextView) findViewById(R.id.more_album_list);
        leftIcon = (ImageView) findViewById(R.id.more_album_sync_left);
        rightIcon = (ImageView) findViewById(R.id.more_album_sync_right);
        scanView = (ScanImageView) findViewById(R.id.more_album_scan_view);
        syncPanel = (LinearLayout) findViewById(R.id.more_album_sync_panel);
        detailPanel = (LinearLayout) findViewById(R.id.more_album_detail_panel);
        statusText = (TextView) findViewById(R.id.more_album_detail_status);
        countText = (TextView) findViewById(R.id.more_album_detail_count);
        sizeText = (TextView) findViewById(R.id.more_album_detail_size);
        thumbnailLayout = (RelativeLayout) findViewById(R.id.more_album_detail_right);
        thumbnailFrame = (ImageView) findViewById(R.id.more_album_thumbnail_frame);
        iconOne = (ImageView) findViewById(R.id.more_album_lens_one);
        iconTwo = (ImageView) findViewById(R.id.more_album_lens_two);
        previewView = (ImageView) findViewById(R.id.more_album_preview);
        hintText = (TextView) findViewById(R.id.more_album_no_photos);
        lockPanel = (LinearLayout) findViewById(R.id.more_album_lock_panel);
        lockText = (TextView) findViewById(R.id.more_album_lock_status);
        tipText = (TextView) findViewById(R.id.more_album_tip);
        nameText = (TextView) findViewById(R.id.more_album_name);
        toggleButton = (Button) findViewById(R.id.more_album_switch);
        albumPanel = (LinearLayout) findViewById(R.id.album_list_panel);

        // All three views share the one onClick switch below.
        toggleButton.setOnClickListener(this);
        albumPanel.setOnClickListener(this);
        albumListItem.setOnClickListener(this);

        // Snapshot that onPause compares with syncEnabled to decide whether anything must be
        // saved.
        setting = AppState.getInstance().getSetting();
        // These three registrations and the three further down are each undone in onDestroy.
        ListenerRegistry.addListener(this);
        NetworkUtil.addListener(this);
        TransferManager.addStateListener(this);

        if (this != null) {
            // Marks in the "album_sync_data" preferences that the sync screen has been opened.
            // commit writes synchronously.
            SharedPreferences.Editor editor = getSharedPreferences("album_sync_data", Context.MODE_APPEND).edit();
            editor.putBoolean("isOpenedSyncUI", true);
            editor.commit();
        }

        SyncScanManager.addListener(this);
        SyncUploadManager.addListener(this);
        AppState.addDeviceStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // deviceId is only replaced when a current device exists. Otherwise it keeps its previous
        // value.
        Device current = AppState.getCurrentDevice();
        if (current != null) {
            deviceId = current.getId();
        }
        String localdevID = DownloadPathHelper.resolveLocalPath(this);
        this.localId = localdevID;
        if (!TextUtils.isEmpty(this.localId)) {
            // The DAO is only opened for a non-empty localId and is closed right after the single
            // lookup.
            PcDeviceDao pcAddress = new PcDeviceDao(this);
            Device queried = pcAddress.findByKey(this.localId);
            if (queried != null) {
                cachedDevice = queried;
            }
            pcAddress.close();
        }
        // When this phone is not the current device but sync is on, auto upload is switched off.
        // The setting is then fetched again before syncEnabled is read from it.
        if (!isCurrentDevice() && setting.isAlbumSyncEnabled()) {
            AppState.getInstance().setAutoUpload(false);
            setting = AppState.getInstance().getSetting();
        }
        syncEnabled = setting.isAlbumSyncEnabled();
        onWifi = AppState.getInstance().getNetworkType() == NetworkType.NETWORK_TYPE_WIFI;
        busy = AppState.getInstance().isCharge();
        // Both refreshes are posted to the UI thread, so they run after onResume returns.
        refreshSwitch();
        refreshView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guests never write the switch state back.
        if (!AppState.getInstance().isGuest()) {
            boolean enabled = syncEnabled;
            // Only a real change is saved. For example, a switch turned on while the setting is
            // off sets album sync, photo pass and auto upload all to true, then persists the
            // setting through TaskManager.updateTask and logs the returned id.
            if (setting.isAlbumSyncEnabled() != enabled) {
                setting.setAlbumSyncEnabled(enabled);
                setting.setPhotoPass(enabled);
                AppState.getInstance().setAutoUpload(enabled);
                Log.d("xCloud", "Update Setting's photopass and Setting's  id = "
                        + TaskManager.getInstance(this).updateTask(this.setting) + ", setting is" + this.setting);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every listener registered in onCreate, so no callback reaches this destroyed
        // screen.
        super.onDestroy();
        ListenerRegistry.removeListener(this);
        NetworkUtil.removeListener(this);
        TransferManager.removeStateListener(this);
        SyncScanManager.removeListener(this);
        SyncUploadManager.removeListener(this);
        AppState.removeDeviceStateListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_album_list:
                // 手动跳转相册同步页面
                if (!AppState.isLoggedIn()) {
                    ToastUtils.showResource(R.string.transfer_error_not_login, Toast.LENGTH_SHORT);
                } else if (!syncBlocked && !TransferManager.hasPendingOrdinary()) {
                    Intent intent = new Intent(AlbumSyncActivity.this, SyncAlbumListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showResource(R.string.transfer_error_busy, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.more_album_switch:
                // 相册同步跳转相册列表
                if (!AppState.isLoggedIn()) {
                    ToastUtils.showResource(R.string.transfer_error_not_login, Toast.LENGTH_SHORT);
                } else {
                    // If sync has never been turned on for this user name, the album list opens in
                    // "isOpenSync" mode under request code 3. A RESULT_OK from it comes back
                    // through onActivityResult into handleSwitchClick. If sync was turned on
                    // before, an enabled switch is toggled off at once and a disabled one goes
                    // through handleSwitchClick.
                    if (!SyncUtil.isSyncTurnedOn(this, AppState.getInstance().getUser().getUserName())) {
                        Intent enableAlbumListIntent = new Intent(this, SyncAlbumListActivity.class);
                        enableAlbumListIntent.putExtra("isOpenSync", true);
                        startActivityForResult(enableAlbumListIntent, 3);
                    } else {
                        if (syncEnabled) {
                            toggleSync();
                        } else {
                            handleSwitchClick();
                        }
                    }
                }
                break;
            case R.id.album_list_panel:
                // 跳转已同步相册页面
                if (!AppState.isLoggedIn()) {
                    ToastUtils.showResource(R.string.transfer_error_not_login, Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(AlbumSyncActivity.this, SyncedAlbumActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void handleSwitchClick() {
        // Guests and logged-out users get a toast. An enabled switch, or this phone being the
        // current device, toggles directly. An unauthenticated device gets a hint. Otherwise
        // SyncUtil.startSync runs with an AlbumSyncCallback that reports back to this screen.
        if (AppState.getInstance().isGuest() || !AppState.isLoggedIn()) {
            ToastUtils.showResource(R.string.transfer_error_not_login, Toast.LENGTH_SHORT);
        } else {
            if (syncEnabled || isCurrentDevice()) {
                toggleSync();
            } else if (AppState.getInstance().getCurDevicePermission() == AuthType.TYPE_NOT_AUTHENTICATION) {
                ToastUtils.showResource(R.string.error_not_auth_hint, Toast.LENGTH_SHORT);
            } else {
                SyncUtil.startSync(this, AppState.getCurrentDevice(), AppState.getInstance().getUser(), new AlbumSyncCallback(this));
            }
        }
    }

    final void toggleSync() {
        // Only the in-memory flag changes here. The Setting itself is written in onPause.
        syncEnabled = !syncEnabled;
        if (syncEnabled && !SyncUtil.isSyncTurnedOn(this, AppState.getInstance().getUser().getUserName())) {
            // Turning sync on stores true under "turned_" plus the user name in "album_sync_data".
            // For user name "abc", the key is "turned_abc". An empty user name writes nothing.
            String PCMac = AppState.getInstance().getUser().getUserName();
            if (this != null && !TextUtils.isEmpty(PCMac)) {
                String key = "turned_" + PCMac;
                SharedPreferences.Editor editor = getSharedPreferences("album_sync_data", Context.MODE_APPEND).edit();
                editor.putBoolean(key, true);
                editor.commit();
            }
        }
        refreshSwitch();
        refreshView();
        // After both redraws are posted, an AlbumSyncThread is started for this screen.
        new AlbumSyncThread(this).start();
    }

    private boolean isCurrentDevice() {
        // False whenever deviceId is null or empty, even when localId is also empty.
        return !TextUtils.isEmpty(deviceId) && deviceId.equals(localId);
    }

    private void refreshSwitch() {
        // Posting through runOnUiThread lets this be called from listener threads as well as the
        // UI thread.
        runOnUiThread(new AlbumSyncTextUpdater(this));
    }

    void refreshView() {
        runOnUiThread(new AlbumSyncStatusRefresher(this));
    }

    /**
     * synchronized on the activity, like the two thumbnail methods. The three flags are handed
     * unchanged to the runnable that draws them.
     */
    final synchronized void updateStatus(boolean canSync, boolean connectionAbnormal, boolean unmounted) {
        runOnUiThread(new AlbumSyncRefreshTask2(this, canSync, connectionAbnormal, unmounted));
    }

    final synchronized void loadThumbnail() {
        // If ImageLoader2 already returns a usable bitmap, it is shown and animated at once.
        // Otherwise nothing is drawn here, and the AlbumPreviewCallback passed in receives the
        // load.
        Bitmap preloaded = ImageLoader2.getInstance().getBitmap(this.thumbnailPath,
                new AlbumPreviewCallback(this));
        if (preloaded != null && !preloaded.isRecycled()) {
            previewView.setImageBitmap(preloaded);
            animatePreview();
        }
    }

    final synchronized void animatePreview() {
        // Passing false means each of the three animations keeps its own interpolator. All three
        // last 2000 ms and run together, fading, moving and shrinking the preview.
        AnimationSet animationSet = new AnimationSet(false);

        AlphaAnimation fadeAnim = new AlphaAnimation(1, 0);
        fadeAnim.setDuration(2000);

        int startY = previewView.getTop();
        int endY = startY + thumbnailFrame.getHeight();
        // Moves right by half the preview width and up by 0.8 × (preview top + frame height). For
        // top 100 px and frame height 200 px, endY is 300 and the rise is 240 px.
        TranslateAnimation transAnim = new TranslateAnimation(0, previewView.getWidth() * 0.5f, 0, -endY * 0.8f);
        transAnim.setDuration(2000);

        // Shrinks the preview to half its width and height.
        ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.5f, 1, 0.5f);
        scaleAnim.setDuration(2000);

        animationSet.addAnimation(fadeAnim);
        animationSet.addAnimation(transAnim);
        animationSet.addAnimation(scaleAnim);

        previewView.setVisibility(View.VISIBLE);
        previewView.startAnimation(animationSet);
        // The HideAnimationListener is attached for the end of this animation.
        animationSet.setAnimationListener(new HideAnimationListener(this));
    }

    @Override
    public final void onMatchStarted() {
        refreshView();
    }

    @Override
    public final void onParsed(NetworkType type) {
        // Any network type other than Wi-Fi makes onWifi false.
        onWifi = type == NetworkType.NETWORK_TYPE_WIFI;
        refreshView();
    }

    @Override
    public final void onMatchFinished(String deviceId) {
        refreshView();
    }

    @Override
    public final void onQueueChanged() {
        // Queue changes redraw the screen only while sync is switched off.
        if (!syncEnabled) {
            refreshView();
        }
    }

    @Override
    public final void onEnabledChanged(boolean enable) {
        // onEnabledChanged and onCheckedChanged both drive busy, and each redraws only when the
        // value really changes.
        if (busy != enable) {
            busy = enable;
            refreshView();
        }
    }

    @Override
    public final void onCheckedChanged(boolean connect) {
        if (busy != connect) {
            busy = connect;
            refreshView();
        }
    }

    @Override
    public final void onDeviceState(Device device, boolean state) {
    }

    @Override
    public final void onDismiss() {
        // The dismiss callback is turned into AlbumSyncFailTask on the UI thread.
        runOnUiThread(new AlbumSyncFailTask(this));
    }

    @Override
    public final void onTransferStart(UploadTask uploadTask) {
        // Only image synchronization tasks are followed. Any other task type is ignored.
        if (uploadTask != null) {
            TaskType type = uploadTask.getTaskType();
            if (TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE.equals(type)) {
                currentTask = uploadTask;
                runOnUiThread(new AlbumSyncRefresher(this, uploadTask));
            }
        }
    }

    @Override
    public final void onProgress(UploadTask uploadTask, long current) {
        if (uploadTask != null) {
            TaskType type = uploadTask.getTaskType();
            if (TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE.equals(type)) {
                // When no task is being followed, the first image sync task that reports progress
                // is adopted and its path is shown. Later progress redraws the screen only for
                // that same task object, compared by reference.
                if (currentTask == null) {
                    currentTask = uploadTask;
                    showMessage(uploadTask.getPath());
                }
                if (uploadTask == currentTask) {
                    runOnUiThread(new AlbumRefreshRunnable2(this));
                }
            }
        }
    }

    @Override
    public final void onPaused(UploadTask uploadTask) {
        // Clearing currentTask lets the next progress report adopt a new task.
        if (uploadTask == currentTask) {
            if (uploadTask == currentTask) {
                runOnUiThread(new AlbumSyncLoader(this, uploadTask));
            }
            currentTask = null;
        }
    }

    @Override
    public final void onComplete(UploadTask uploadTask) {
        if (uploadTask != null) {
            TaskType type = uploadTask.getTaskType();
            if (TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE.equals(type)) {
                // Completion of any image sync task clears the followed task and posts the
                // completion view.
                currentTask = null;
                runOnUiThread(new AlbumLoadRunnable(this, uploadTask));
            }
        }
    }

    void showMessage(String message) {
        // The message is a file path, as passed by onProgress, and AlbumThumbLoader is posted to
        // the UI thread with it.
        runOnUiThread(new AlbumThumbLoader(this, message));
    }

    // UI updates posted by the sync and preview helpers
    void showScanStarted() {
        runOnUiThread(new UpdateSyncCountTask(this));
    }

    void markResultShown() {
        resultShown = true;
    }

    void showScanProgress(int count) {
        runOnUiThread(new AlbumSyncRefreshTask(this, count));
    }

    void hidePreview() {
        runOnUiThread(new HidePreviewTask(this));
    }

    void showSyncIdle() {
        runOnUiThread(new ShowEmptyStateRunnable(this));
    }

    void showSyncRunning() {
        runOnUiThread(new ShowSyncCountStateRunnable(this));
    }

    void showSyncDone() {
        runOnUiThread(new AlbumSyncDateRefresher(this));
    }

    void showSyncStopped() {
        runOnUiThread(new ShowHeaderStateRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one used when the album list is opened from the switch. Other
        // results, and cancelled ones, change nothing.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                handleSwitchClick();
            }
        }
    }
}
