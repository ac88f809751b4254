/*
 * Splash screen that, on its first resume, checks for external storage and either shows a warning
 * dialog or starts app setup and schedules the move onward. Setup loads app state, starts a
 * cache-cleaning thread and the local scanning service. It then navigates after the splash delay
 * when a user is logged in or a device is connected. Otherwise it records the version code,
 * creates a tourist account, loads or creates the stored account's Setting, and picks the next
 * step from its auto-login flag. The four stores opened in onCreate are closed in onDestroy. A
 * first back press shows a toast and a second press exits the app.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priviren.xcloud.AppState;
import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.database.AccountStore;
import com.priviren.xcloud.database.DiskCache;
import com.priviren.xcloud.database.SettingDao;
import com.priviren.xcloud.database.SyncDeviceStore;
import com.priviren.xcloud.image.AppVersion;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtil;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.ServiceInspector;
import com.priviren.xcloud.image.TaskManager;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.util.Timer;

public class WelcomeActivity extends BaseNewWiFiActivity {
    private AccountStore accountStore;
    private SettingDao settingsStore;
    private SyncDeviceStore cacheStore;
    DiskCache contactStore;

    /**
     * Delay in milliseconds before any scheduled navigation.
     */
    private final int splashDelayMs = 1000;
    /**
     * Makes the setup in onResume run only once per activity instance; later resumes skip it.
     */
    private volatile boolean resumed = false;

    private boolean skipInit = false;

    LinearLayout splashLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        try {
            // Any exception from this call is caught, so onCreate still reaches the store setup
            // below.
            com.umeng.a.a_2.a(AppState.getInstance().getChannelType().getValue());
        } catch (Exception e) {
            // ignore
        }
        splashLayout = (LinearLayout) findViewById(R.id.layout_splash);
        accountStore = new AccountStore(getApplicationContext());
        settingsStore = new SettingDao(getApplicationContext());
        cacheStore = new SyncDeviceStore(getApplicationContext());
        contactStore = new DiskCache(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // The exit timer is cancelled first so a pending back-press task cannot run after the
        // activity is destroyed. A cancelled Timer accepts no new tasks.
        exitTimer.cancel();
        super.onDestroy();

        if (!accountStore.isClosed()) {
            accountStore.close();
        }
        settingsStore.close();
        cacheStore.close();
        contactStore.close();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
            // 未检测到SDCard, 提示信息
            if (!FileUtils.isSdCardAvailable()) {
                CustomDialogBuilder dialog = new CustomDialogBuilder(this);
                dialog.setTitle(R.string.alert_title_warning);
                dialog.setMessage(R.string.sdcard_not_exist_prompt);
                dialog.setPositiveButton(R.string.ok_button_text, new WelcomeDialogListener(this));
                if (this != null && !isFinishing()) {
                    dialog.create().show();
                }
            } else {
                // 检测到SDCard, 初始化并进入下一步骤
                AppState.getInstance().loadState();
                WelcomeCacheCleanThread cleanThread = new WelcomeCacheCleanThread(this);
                cleanThread.start();
                NetworkUtils.registerNetworkListener(this);
                // 启动扫描服务
                Intent intent = new Intent(this, LocalInspectService.class);
                ServiceInspector inspector = ServiceInspector.getInstance();
                // Asks the service to scan all media when any of the image, video or audio lists
                // is null or empty. When all three hold items, the intent carries no scan type.
                if (inspector.getImageList() == null
                        || inspector.getImageList().isEmpty()
                        || inspector.getVideoList() == null
                        || inspector.getVideoList().isEmpty()
                        || inspector.getAudioList() == null
                        || inspector.getAudioList().isEmpty()) {
                    intent.putExtra(LocalInspectService.scanTypeKey, "all");
                }
                startService(intent);

                // Full setup runs only when the user is neither logged in nor connected to a
                // device. Otherwise the activity moves on after the splash delay with
                // autoLoginGuest set to false.
                if (!(AppState.isLoggedIn() || AppState.isDeviceConnected())) {
                    NetworkType networkType = NetworkUtil.getNetworkType(this);
                    AppState.getInstance().setNetworkType(networkType);
                    // 未连接网络
                    if (AppState.getInstance().getNetworkType() == NetworkType.NETWORK_TYPE_NONE) {
                        NetworkUtils.showNoNetworkPrompt(getApplicationContext(), getClass().getName());
                    }
                    if (skipInit) {
                        WelcomeConnectThread back = new WelcomeConnectThread(this);
                        back.start();
                    } else {
                        Account account = accountStore.getAccount();
                        // 记录版本号
                        AppState.getInstance().setPreVersionCode(AppVersion.getVersionCode(this));
                        AppState.getInstance().persistState();

                        // 创建游客帐号
                        CloudConnectionHelper.createTouristAccount(this);

                        Setting setting = null;
                        // A missing Setting for the account is replaced by a default one, stamped
                        // with the account id and inserted, so the next launch finds it. The
                        // auto-login flag then decides between scheduleNavigate with true and
                        // scheduleHome. With no stored account, scheduleHome is used.
                        if (account != null) {
                            setting = settingsStore.getSetting(account.getAccountId());
                            // 没有设置时, 创建默认设置
                            if (setting == null) {
                                setting = TaskManager.createDefaultTask();
                                setting.setAccountId(account.getAccountId());

                                settingsStore.insertSetting(setting);
                            }
                            AppState.getInstance().setSetting(setting);
                            if (setting.isAutoLogin()) {
                                scheduleNavigate(splashDelayMs, true);
                            } else {
                                scheduleHome();
                            }
                        } else {
                            scheduleHome();
                        }
                    }
                } else {
                    Logger.debugWithTag("xCloud", "用户已经在线，直接跳转到主界面");
                    scheduleNavigate(splashDelayMs, false);
                }
            }
        }
    }

    /**
     * Each call creates its own Timer. The task runs on that timer's background thread after
     * splashDelayMs, not on the UI thread.
     */
    private void scheduleHome() {
        Timer timer = new Timer();
        // 1秒后延时运行任务
        timer.schedule(new WelcomeDelayTask(this), splashDelayMs);
    }

    /**
     * Works like scheduleHome, but takes a caller-chosen delay and passes autoLoginGuest on to the
     * task.
     */
    void scheduleNavigate(int delay, boolean autoLoginGuest) {
        Timer timer = new Timer();
        timer.schedule(new WelcomeMainTask(this, autoLoginGuest), delay);
    }

    /**
     * Counts back presses. While it is nonzero, the next press exits the app.
     */
    int backPressCount = 0;
    private Timer exitTimer = new Timer();

    @Override
    public void onBackPressed() {
        if (backPressCount == 0) {
            ToastUtils.showResource(R.string.click_back_exit, Toast.LENGTH_SHORT);
            backPressCount++;
            // The 3000 ms check is scheduled on exitTimer, which onDestroy cancels.
            exitTimer.schedule(new WelcomeCheckTask(this), 3000);
        }
        else {
            NetworkUtils.exitApp(this, true);
        }
    }
}
