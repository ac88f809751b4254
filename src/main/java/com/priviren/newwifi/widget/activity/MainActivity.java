/*
 * Hosts the four main tabs (status, file, app and setting) and switches StackedFragment instances
 * with animations that depend on the direction of the switch. The tab tags add this instance's
 * hashCode, so each MainActivity has its own fragment stacks, and these are cleared in onDestroy.
 * onCreate can start AutoLoginThread, picks the first tab from the "showMode" extra, and finishes
 * every other pending activity, including older MainActivity instances. It also runs the update
 * check once per process and binds the download service, which onDestroy unbinds. Back presses go
 * to the current fragment first; otherwise a second press exits.
 */
package com.priviren.newwifi.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.newwifi.misc.ConnectGuard;
import com.priviren.newwifi.misc.ConnectionListener;
import com.priviren.newwifi.update.UpdateUtils;
import com.priviren.newwifi.sync.SyncUtil;
import com.priviren.newwifi.widget.filebrowser.StackedFragment;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.constants.KeyConstants;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.thirdparty.download.DownloadManager;
import com.priviren.xcloud.transfer.RouterApi;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.util.Iterator;
import java.util.Timer;

public class MainActivity extends BaseNewWiFiActivity implements ConnectionListener, DeviceStateListener {
    /**
     * Static, so it lasts across instances in the same process. Only the first MainActivity
     * created runs UpdateUtils.checkForUpdate.
     */
    private static boolean hasInitialized = false;

    private MainMode currentMode;
    RadioButton statusButton;
    RadioButton fileButton;
    RadioButton appButton;
    RadioButton settingButton;
    private View statusPage;
    private View filePage;
    private View appPage;
    ProgressDialog loadingDialog2;

    /**
     * Each tag adds this instance's hashCode (for example "status" plus 12345 gives
     * "status12345"), so two MainActivity instances never share a stack.
     */
    public final String statusTag = "status" + hashCode();
    public final String fileTag = "file" + hashCode();
    public final String appTag = "app" + hashCode();
    public final String settingTag = "setting" + hashCode();

    String currentTag;

    View settingPage;
    private ViewGroup navigationContainer;
    int exitPressCount = 0;
    private Timer exitTimer = new Timer();
    private Thread checkThread;

    /**
     * Maps a tab tag to its position: status 1, file 2, app 3, setting 4. An unknown or null tag
     * also gives 2.
     */
    private int getModeIndex(String paramString) {
        int i = 2;

        if (statusTag.equals(paramString)) {
            i = 1;
        } else if (fileTag.equals(paramString)) {
            i = 2;
        } else if (appTag.equals(paramString)) {
            i = 3;
        } else if (settingTag.equals(paramString)) {
            i = 4;
        }

        return i;
    }

    /**
     * Logs in to the connected device. If the user is logged in, it first tries the user's own
     * name and password and returns on SUCCESS. Otherwise it uses the credentials that PcDeviceDao
     * stored for the device, and when either is empty it falls back to "root" and
     * KeyConstants.key. With no connection it returns FAILED without any login attempt.
     */
    final ErrorCode autoLogin() {
        RouterApi routerApi = RouterApi.getInstance(this);
        ErrorCode errorCode = ErrorCode.FAILED;

        if (appState.isConnected()) {
            Device connectedDevice = appState.getCurConnectedDevice();
            String username = null;
            String password = null;

            if (appState.isLogin()) {
                username = appState.getUser().getName();
                // The stored password is passed through CloudConnectionHelper.desEncrypt before it
                // is sent to routerApi.login.
                password = CloudConnectionHelper.desEncrypt(appState.getUser().getPassword());
                errorCode = routerApi.login(connectedDevice.getId(), username, password);

                if (errorCode == ErrorCode.SUCCESS) {
                    return errorCode;
                }
            }

            // 将用户名 密码初始化空串
            username = "";
            password = "";

            PcDeviceDao pcDeviceDao = null;

            // Any DAO error is swallowed. The credentials stay empty, which leads to the fallback
            // below.
            try {
                pcDeviceDao = new PcDeviceDao(this);
                Device device = pcDeviceDao.findByKey(connectedDevice.getId());

                if (device != null) {
                    username = device.getUsername();
                    password = device.getPassword();
                }
            } catch (Exception e) {
                // ignore
            } finally {
                // The DAO is closed in finally, whether the lookup succeeds or throws.
                if (pcDeviceDao != null) {
                    pcDeviceDao.close();
                }
            }

            // If only one of the stored values is empty, both are still replaced, so the fallback
            // pair is always used together.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                username = "root";
                password = KeyConstants.key;
            }

            errorCode = routerApi.login(connectedDevice.getId(), username, password);
        }

        return errorCode;
    }

    /**
     * Chooses the animation by comparing tab positions. When from is null, fromIndex is 0, so the
     * new tab always slides in from the right. For example, status (1) to app (3) slides from the
     * right, and app (3) to file (2) slides from the left. Equal positions also take the left
     * animation.
     */
    public final synchronized void switchFragment(FragmentManager manager, StackedFragment from, StackedFragment to) {
        FragmentTransaction trans = manager.beginTransaction();

        int fromIndex = 0;
        if (from != null) {
            fromIndex = getModeIndex(from.getStackTag());
        }

        int toIndex = getModeIndex(to.getStackTag());
        if (fromIndex < toIndex) {
            trans.setCustomAnimations(R.anim.tab_in_from_right, R.anim.tab_out_to_left);
        } else {
            trans.setCustomAnimations(R.anim.tab_in_from_left, R.anim.tab_out_to_right);
        }

        // A fragment is added once and shown after that. The outgoing fragment is only hidden, so
        // its state is kept. commitAllowingStateLoss lets the switch commit even after the
        // instance state has been saved.
        if (!to.isAdded()) {
            if (from != null) {
                trans.hide(from);
            }
            trans.add(R.id.content_layout, to).commitAllowingStateLoss();
        } else {
            if (from != null) {
                trans.hide(from);
            }
            trans.show(to).commitAllowingStateLoss();
        }
    }

    public final synchronized void setMode(MainMode mode) {
        // Setting the current mode again does nothing. The actual tab switch is posted to the UI
        // thread through MainTabSwitcher.
        if (currentMode != mode) {
            currentMode = mode;
            runOnUiThread(new MainTabSwitcher(this, mode));
        }
    }

    @Override
    public final void onDeviceState(Device device, boolean flag) {
        // Each device-state event starts UpdateCheckThread unless one is still alive, so at most
        // one runs at a time.
        if (checkThread == null || !checkThread.isAlive()) {
            checkThread = new UpdateCheckThread(this);
            checkThread.start();
        }
    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        runOnUiThread(new VisibilitySetter(this, connected));
    }

    @Override
    public final void onDismiss() {
        ConnectGuard.setConnected(false);
    }

    @Override
    public void onBackPressed() {
        // The current tab's fragment gets the back press first. When it handles the press, the
        // exit logic is skipped.
        if (StackedFragment.peekFragment(currentTag).handleBack()) {
            return;
        }

        // A second press before the timer resets the counter exits the app
        if (exitPressCount == 0) {
            ToastUtils.showResource(R.string.common_exit_prompt, Toast.LENGTH_SHORT);
            ++exitPressCount;
            exitTimer.schedule(new MainActivityTimerTask(this), 3000);
        } else if (SyncUtil.isCanExecuteSync(getApplicationContext()) && appState.isSyncOnlyWifi()) {
            Logger.debugWithTag("xCloud", "退出程序，未关闭后台服务");
            NetworkUtils.exitApp(this, false);
        } else {
            Logger.debugWithTag("xCloud", "完全退出程序");
            NetworkUtils.exitApp(this, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here super.onCreate runs before setContentView, unlike the other screens.
        setContentView(R.layout.main_layout_page);

        navigationContainer = (ViewGroup) findViewById(R.id.navigation_container);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.main_menu);

        statusButton = (RadioButton) findViewById(R.id.main_status_button);
        fileButton = (RadioButton) findViewById(R.id.main_file_button);
        appButton = (RadioButton) findViewById(R.id.main_app_button);
        settingButton = (RadioButton) findViewById(R.id.main_setting_button);

        statusPage = findViewById(R.id.main_status);
        filePage = findViewById(R.id.main_file);
        appPage = findViewById(R.id.main_app);
        settingPage = findViewById(R.id.main_setting);

        radioGroup.setOnCheckedChangeListener(new MainTabChangeListener(this));

        Intent intent = getIntent();
        // Auto-login replaces any dialog still showing with a new one, marks appState as
        // auto-logging-in and runs autoLogin on AutoLoginThread.
        if (intent != null && intent.getBooleanExtra("isAutoLogin", false)) {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                loadingDialog2.dismiss();
            }

            loadingDialog2 = ProgressDialog.showWithMessage(MainActivity.this, getString(R.string.login_auto_on));
            appState.setAutoLogining(true);
            new AutoLoginThread(MainActivity.this).start();
        }

        if (intent != null) {
            // "showApp", "showFile" and "showSetting" pick their tabs. Any other value, or no
            // extra, opens the status tab.
            String showMode = intent.getStringExtra("showMode");
            if ("showApp".equals(showMode)) {
                setMode(MainMode.MODE_MAIN_APP);
            } else if ("showFile".equals(showMode)) {
                setMode(MainMode.MODE_MAIN_FILE);
            } else if ("showSetting".equals(showMode)) {
                setMode(MainMode.MODE_MAIN_SETTING);
            } else {
                setMode(MainMode.MODE_MAIN_STATUS);
            }
        } else {
            setMode(MainMode.MODE_MAIN_STATUS);
        }

        // This first pass finishes and removes every pending activity whose class is not in
        // clazzArr, leaving only MainActivity instances.
        Class[] clazzArr = {MainActivity.class};

        Iterator<Activity> iterator = AppState.getInstance().getPendingList().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            boolean isRemove = true;

            for (Class clazz : clazzArr) {
                if (activity.getClass().getName().equals(clazz.getName())) {
                    isRemove = false;
                    break;
                }
            }

            if (isRemove) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                iterator.remove();
            }
        }

        // This second pass finishes and removes every other MainActivity in the pending list while
        // keeping this instance. Removal goes through the iterator, so the list can change during
        // the loop.
        Iterator<Activity> it = AppState.getInstance().getPendingList().iterator();
        while (it.hasNext()) {
            Activity activity = it.next();

            boolean isRemove = false;

            if (this == activity) {
                isRemove = false;
            } else if (activity.getClass().getName().equals(MainActivity.class.getName())) {
                isRemove = true;
            }

            if (isRemove) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                it.remove();
            }
        }

        // Both listeners are removed in onDestroy.
        appState.addConnectionListener(this);
        ConnectGuard.addListener(this);

        if (!hasInitialized) {
            UpdateUtils.checkForUpdate(this);
            hasInitialized = true;
        }

        DownloadManager.getInstance().bindService(this);

    }

    @Override
    protected void onDestroy() {
        appState.removeConnectionListener(this);
        ConnectGuard.removeListener(this);

        StackedFragment.clearStack(statusTag);
        StackedFragment.clearStack(fileTag);
        StackedFragment.clearStack(appTag);
        StackedFragment.clearStack(settingTag);

        DownloadManager.getInstance().unbindService(this);

        // Cancelling the timer drops a pending exit-reset task so it cannot run after the activity
        // is destroyed.
        exitTimer.cancel();

        super.onDestroy();
    }

    /**
     * 设置导航栏UI布局
     *
     * @param customNavi 自定义导航栏UI布局视图
     */
    public void setNavigationCustomLayout(View customNavi) {
        // Any current navigation view is always removed, so passing null leaves the container
        // empty.
        navigationContainer.removeAllViews();
        if (customNavi != null) {
            navigationContainer.addView(customNavi);
        }
    }
}
