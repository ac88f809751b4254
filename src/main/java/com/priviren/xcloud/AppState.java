/*
 * Holds the app-wide session state in one lazily created object: the signed-in account, the
 * current, previous and pending devices with their permission types, connection flags, settings
 * and network type, plus many listener lists. Most setters compare the new value with the old one
 * and, only on a real change, update the field and then call the matching listeners or a static
 * registry, so repeating a call with the same value stays silent. Some values are written to and
 * read from a PreferenceManager built from the stored Context, so setContext must run before
 * loadState, persistState or the last-device setters. saveState and restoreState copy most fields
 * to and from an Android Bundle so the state survives activity recreation.
 */
package com.priviren.xcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.AuthType;
import com.priviren.xcloud.data.ConnectionState;
import com.priviren.xcloud.data.DeviceState;
import com.priviren.xcloud.callback.RefreshCallback;
import com.priviren.xcloud.callback.DeviceFilter;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.CloseListener;
import com.priviren.xcloud.callback.ScanListener;
import com.priviren.xcloud.callback.PageListener;
import com.priviren.xcloud.callback.ClearListener;
import com.priviren.xcloud.callback.PairListener;
import com.priviren.xcloud.callback.DataReceiveListener;
import com.priviren.xcloud.callback.StepListener;
import com.priviren.xcloud.callback.AttachCallback;
import com.priviren.xcloud.status.DistributionChannel;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.status.MountStatus;
import com.priviren.xcloud.image.NetworkUtil;
import com.priviren.xcloud.image.TaskManager;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.ListenerRegistry;
import com.priviren.xcloud.image.PreferenceManager;
import com.priviren.xcloud.image.PreferenceEditor;
import com.priviren.xcloud.transfer.ObserverRegistry;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The private constructor and getInstance give one shared instance per process, and every caller
 * reaches the state through it.
 */
public final class AppState implements Serializable {

    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static AppState instance;

    /**
     * Cached result of isLogin, which recomputes it from the account on every call; setLoggedIn
     * can set it, but only until the next isLogin call.
     */
    private boolean login;
    /**
     * Set true by setUser when a logout is detected and false when a login is detected.
     */
    private boolean unlogin;
    /**
     * Toggled only through setWaiting, which compares against it; volatile so readers on other
     * threads see the latest value without locking.
     */
    private volatile boolean logining;
    /**
     * Written by updateConnection and restoreState and read without a lock, hence volatile.
     */
    private volatile boolean connected;
    /**
     * True from the moment setConnectingDevice gets a device until it is called with null.
     */
    private volatile boolean connecting;
    private volatile boolean connectCut;
    private volatile boolean reconnecting;
    private boolean autoLogining = false;

    /**
     * The device that updateConnection last moved out of the current slot; savePreConnectedDevice
     * resets its mount status when it is stored here.
     */
    private Device preConnectedDevice;
    private Device curConnectedDevice;
    /**
     * The device a connection attempt is in progress for, kept apart from curConnectedDevice until
     * updateConnection promotes a device.
     */
    private Device connectingDevice;
    /**
     * Permission types follow their devices: when the current device is moved to
     * preConnectedDevice, a non-null current permission is copied here.
     */
    private AuthType preDevicePermission;
    private AuthType curDevicePermission;

    private DeviceFilter clientListener;
    private boolean autoNotifyWhenConnected;
    private boolean autoShowReconnectDialog;
    private boolean useThunderInHttp;
    private boolean onlyWifiTransferDefault = true;
    private boolean chargeOnlyDefault = false;
    private boolean configAutoReconnect = false;
    /**
     * Only restoreState changes this; no other method here assigns it.
     */
    private int configHeartbeatInterval = 0;

    private boolean initialized = false;

    /**
     * These start true, but loadState reads isShownMainGuide with a default of false, so with no
     * stored value that flag becomes false after loading.
     */
    private boolean shownMainGuide = true;
    private boolean shownGuide = true;
    private boolean shownOpenSyncGuide = true;

    private int preVersionCode = 0;
    /**
     * Both clear times start at construction time, and loadState also falls back to the current
     * time when no value is stored.
     */
    private long lastClearImageCacheTime = System.currentTimeMillis();
    private long lastClearGarbageTime = System.currentTimeMillis();
    private boolean firstRun = true;
    private NetworkType networkType = NetworkType.NETWORK_TYPE_NONE;
    /**
     * Only hasPendingList and getPendingList read this list; it starts empty.
     */
    private List pendingList = new LinkedList<>();
    private List extraList = new ArrayList<>();
    private List secondaryList = new ArrayList<>();
    /**
     * Each listener list holds its entries without duplicates. Some lists are guarded by the
     * instance lock through synchronized methods, others by locking the list object itself, so any
     * new access must use the same lock as the existing code for that list.
     */
    private List<DataReceiveListener> settingListeners = new ArrayList<>();
    private List<DeviceStateListener> connectionListeners = new ArrayList<>();
    private List<StepListener> permissionListeners = new ArrayList<>();
    private List<ScanListener> userListeners = new ArrayList<>();
    private List<PageListener> waitingListeners = new ArrayList<>();
    private List<CloseListener> closeListeners = new ArrayList<>();
    private List<AttachCallback> contextListeners = new ArrayList<>();
    private List<RefreshCallback> syncListeners = new ArrayList<>();
    private List<PairListener> statusListeners = new ArrayList<>();
    private List<ClearListener> deviceListeners = new ArrayList<>();
    private boolean systemWaiting = false;
    private boolean charge = false;
    private DistributionChannel channelType = DistributionChannel.CHANNEL_DEFAULT;
    private Setting setting;
    private Account user;
    private List userPayInfoList;
    private Context context;
    private Activity activity;
    /**
     * A Handler built with no Looper binds to the looper of the constructing thread, so the first
     * getInstance call must happen on a thread that has a Looper, such as the main thread.
     */
    private Handler handler = new Handler();
    private String lastLoginDeviceName;
    private String lastLoginDeviceKey;
    private PreferenceManager prefs;
    private List syncDirectoryList;

    private AppState() {
    }

    /**
     * Synchronized so two threads racing on the first call cannot each create an instance.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /**
     * Static forms for the callers that reach the single instance through the class.
     */
    public static Device getCurrentDevice() {
        return getInstance().getCurConnectedDevice();
    }

    /**
     * Both this and isTerminalConnected return the same connected flag.
     */
    public static boolean isDeviceConnected() {
        return getInstance().isConnected();
    }

    public static boolean isTerminalConnected() {
        return getInstance().isConnected();
    }

    public static boolean isLoggedIn() {
        return getInstance().isLogin();
    }

    public static Activity getCurrentActivity() {
        return getInstance().getActivity();
    }

    public static void addDeviceStateListener(DeviceStateListener listener) {
        getInstance().addConnectionListener(listener);
    }

    public static void removeDeviceStateListener(DeviceStateListener listener) {
        getInstance().removeConnectionListener(listener);
    }

    /**
     * False both for a null list and for an empty one.
     */
    public final boolean hasPendingList() {
        return this.pendingList != null && !this.pendingList.isEmpty();
    }

    public final void flushPendingList() {
        try {
            for (Object o : pendingList) {
                // entries get no callback here
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void flushSecondaryList() {
        try {
            for (Object o : secondaryList) {
                // entries get no callback here
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void flushExtraList() {
        try {
            for (Object o : extraList) {
                // entries get no callback here
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no setting loaded this reports false, and the matching setter below stores nothing, so
     * the value stays false until setSetting runs.
     */
    public final boolean isAutoUpload() {
        return this.setting == null ? false : this.setting.isAutoUpload();
    }

    /**
     * On a change this tells ObserverRegistry rather than the settingListeners, unlike
     * setAutoDownload and setAutoBackup.
     */
    public final synchronized void setAutoUpload(final boolean autoUpload) {
        final boolean isAutoUpload = this.isAutoUpload();
        if (autoUpload != isAutoUpload && this.setting != null) {
            this.setting.setAutoUpload(autoUpload);
            ObserverRegistry.notifyStateChanged(autoUpload);
        }
    }

    public final boolean isAutoDownload() {
        return this.setting == null ? false : this.setting.isAutoDownload();
    }

    /**
     * On a change the settingListeners each receive a copy of the updated setting through
     * notifySettingChanged.
     */
    public final void setAutoDownload(final boolean autoDownload) {
        final boolean isAutoDownload = this.isAutoDownload();
        if (autoDownload != isAutoDownload && this.setting != null) {
            this.setting.setAutoDownload(autoDownload);
            this.notifySettingChanged();
        }
    }

    /**
     * Reads the current flag straight from the setting, since no isAutoBackup getter is defined
     * here.
     */
    public final void setAutoBackup(final boolean autoBackup) {
        final boolean isAutoBackup = this.setting == null ? false : this.setting.isAutoBackup();
        if (autoBackup != isAutoBackup && this.setting != null) {
            this.setting.setAutoBackup(autoBackup);
            this.notifySettingChanged();
        }
    }

    public final boolean isSyncOnlyWifi() {
        return this.setting == null ? false : this.setting.isSyncOnlyWifi();
    }

    /**
     * Reads a different setting field from isSyncOnlyWifi; the two flags are independent.
     */
    public final boolean isWifiOnly() {
        return this.setting == null ? false : this.setting.isWifiOnly();
    }

    /**
     * A change here makes ObserverRegistry clear its listeners instead of notifying them.
     */
    public final void setSyncOnlyWifi(final boolean syncOnlyWifi) {
        final boolean isSyncOnlyWifi = this.isSyncOnlyWifi();
        if (syncOnlyWifi != isSyncOnlyWifi && this.setting != null) {
            this.setting.setSyncOnlyWifi(syncOnlyWifi);
            ObserverRegistry.clearListeners();
        }
    }

    public final boolean isCharge() {
        return this.charge;
    }

    /**
     * Only a real change reaches ListenerRegistry: false then true calls notifyConnected(true),
     * and a second true does nothing.
     */
    public final void setCharge(final boolean charge) {
        if (this.charge != charge) {
            this.charge = charge;
            ListenerRegistry.notifyConnected(charge);
        }
    }

    /**
     * Hands out the result of setting.copy() rather than the field itself; when no setting is
     * loaded, or copy throws, a default from TaskManager.createDefaultTask is returned, so the
     * result is never taken from a null field.
     */
    public final Setting getSetting() {
    	Setting resultSetting;
        if (this.setting == null) {
        	resultSetting= TaskManager.createDefaultTask();
        } else {
            try {
            	resultSetting = this.setting.copy();
            } catch (Exception e) {
                e.printStackTrace();
                resultSetting= TaskManager.createDefaultTask();
            }
        }
        return resultSetting;
    }

    /**
     * A null argument is ignored, so once set, the setting cannot be cleared through this method.
     */
    public final void setSetting(final Setting setting) {
        if (setting != null) {
            this.setting = setting;
        }
    }

    public final List getUserPayInfoList() {
        return this.userPayInfoList;
    }

    public final void setUserPayInfoList(final List userPayInfoList) {
        this.userPayInfoList = userPayInfoList;
    }

    public final Account getUser() {
        return this.user;
    }

    /**
     * Classifies the change from the old account to the new one before storing it. Examples: guest
     * to non-guest is a login; non-guest to guest is a logout; two non-guests with different names
     * is a login; the same name going from non-VIP to VIP is a login; the same name otherwise is
     * neither. A null new account is a logout; a null old account with a non-guest new one is a
     * login, and with a guest new one is neither.
     */
    public final synchronized void setUser(Account localUser) {
        boolean login = false;
        boolean logout = false;
        final Account beforeUser = this.user;
        if (localUser != null) {
            if (beforeUser != null) {
                if (beforeUser.isGuest()) {
                    if (!localUser.isGuest()) {
                        login = true;
                    }
                } else if (localUser.isGuest()) {
                    logout = true;
                } else if (!beforeUser.getName().equals(localUser.getName())) {
                    login = true;
                } else {
                    if (beforeUser.isVip() || !localUser.isVip()) {
                        login = false;
                    } else {
                        login = true;
                    }
                }
            } else if (!localUser.isGuest()) {
                login = true;
            }
        } else {
            logout = true;
        }
        // Stored before listeners run, so a listener calling getUser already sees the new account.
        this.user = localUser;
        try {
            // Logs the old and new accounts, then calls onScanStart on each user listener; an
            // exception from one listener skips the rest, because the catch is outside the loop.
            if (login) {
                unlogin = false;
                Logger.debugWithTag("xCloud", "用户登录了，监听到变化：beforeUser" + beforeUser + ",nowUser:" + user);
                for (final ScanListener h : this.userListeners) {
                    h.onScanStart();
                }
            } else {
                // Mirrors the login branch with onScanEnd; when neither flag is set, unlogin keeps
                // its value and no listener is called.
                if (logout) {
                    unlogin = true;
                    Logger.debugWithTag("xCloud", "用户注销了，监听到变化：beforeUser" + beforeUser + ",nowUser:" + user);
                    for (final ScanListener h2 : this.userListeners) {
                        h2.onScanEnd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isLogining() {
        return this.logining;
    }

    public final boolean isUnlogin() {
        return this.unlogin;
    }

    /**
     * True only for a non-null, non-guest account that is also VIP: a signed-in non-VIP account
     * gives false. The cached field is overwritten each time, which replaces any value set through
     * setLoggedIn.
     */
    public final boolean isLogin() {
        if (this.user != null && !this.isGuest()) {
            if (this.user.isVip()) {
                this.login = true;
            } else {
                this.login = false;
            }
        } else {
            this.login = false;
        }
        return this.login;
    }

    /**
     * Marks the account as signed in before a device is bound. The next isLogin call recomputes
     * the flag from the account.
     */
    public final void setLoggedIn(boolean login) {
        this.login = login;
    }

    public final boolean isOnlyWifiDefault() {
        return this.onlyWifiTransferDefault;
    }

    public final boolean isAutoSettingDefault() {
        return this.autoLogining;
    }

    public final boolean isSystemWaiting() {
        return this.systemWaiting;
    }

    /**
     * A null or empty name triggers loadState, which reloads every stored field, not just this
     * one, so the first-run flag, guide flags, version code and clear times also revert to their
     * stored values.
     */
    public final String getLastLoginDeviceName() {
        if (TextUtils.isEmpty(this.lastLoginDeviceName)) {
            this.loadState();
        }
        return this.lastLoginDeviceName;
    }

    /**
     * Detects a change: null to "A" or "A" to "B" counts, "A" to "A" does not, and "A" to null
     * changes the field but writes nothing. A change to a non-null name runs persistState, which
     * writes all shared fields, and then writes the name again under the same key.
     */
    public final void setLastLoginDeviceName(final String lastLoginDeviceName) {
        boolean setFile = false;
        if (lastLoginDeviceName != null && this.lastLoginDeviceName != null) {
            setFile = !lastLoginDeviceName.equals(this.lastLoginDeviceName);
        } else if (this.lastLoginDeviceName != null || lastLoginDeviceName != null) {
            setFile = true;
        }
        this.lastLoginDeviceName = lastLoginDeviceName;
        if (setFile && this.lastLoginDeviceName != null) {
            this.persistState();
            // The preference store is created lazily from the stored Context, which must already
            // be set.
            if (this.prefs == null) {
                this.prefs = PreferenceManager.getInstance(this.context);
            }
            final PreferenceEditor edit = this.prefs.edit();
            edit.putString("lastLoginDeviceName", lastLoginDeviceName);
            edit.apply();
        }
    }

    public final String getLastLoginDeviceKey() {
        if (TextUtils.isEmpty(this.lastLoginDeviceKey)) {
            this.loadState();
        }
        return this.lastLoginDeviceKey;
    }

    /**
     * Same change detection as setLastLoginDeviceName, but only this key is written; persistState
     * is not called.
     */
    public final void setLastLoginDeviceKey(final String lastLoginDeviceKey) {
        boolean setFile = false;
        if (lastLoginDeviceKey != null && this.lastLoginDeviceKey != null) {
            setFile = !lastLoginDeviceKey.equals(this.lastLoginDeviceKey);
        } else if (this.lastLoginDeviceKey != null || lastLoginDeviceKey != null) {
            setFile = true;
        }
        this.lastLoginDeviceKey = lastLoginDeviceKey;
        if (setFile && this.lastLoginDeviceKey != null) {
            if (this.prefs == null) {
                this.prefs = PreferenceManager.getInstance(this.context);
            }
            final PreferenceEditor edit = this.prefs.edit();
            edit.putString("lastLoginDeviceKey", lastLoginDeviceKey);
            edit.apply();
        }
    }

    public final boolean isFirstRun() {
        return this.firstRun;
    }

    public final boolean isConnectCut() {
        return this.connectCut;
    }

    public final boolean isReconnecting() {
        return this.reconnecting;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final boolean isConnecting() {
        return this.connecting;
    }

    public final Device getConnectingDevice() {
        return this.connectingDevice;
    }

    /**
     * Picks the permission-listener callback: null while a device was pending calls onFinish, null
     * with nothing pending calls nothing, a new device when none was pending or with a different
     * id calls onStart2, and the same id just replaces the stored object silently. stopWaiting is
     * only set together with startWaiting, so it alone chooses between the two callbacks.
     */
    public final synchronized void setConnectingDevice(final Device device) {
        boolean startWaiting = false;
        boolean stopWaiting = false;
        if (device == null) {
            if (this.connectingDevice != null) {
                startWaiting = true;
                final Device connectingDevice = this.connectingDevice;
            }
            this.connecting = false;
            this.connectingDevice = null;
        } else {
            if (this.connectingDevice == null) {
                startWaiting = true;
                stopWaiting = true;
            } else if (!this.connectingDevice.getId().equals(device.getId())) {
                startWaiting = true;
                stopWaiting = true;
            }
            this.connectingDevice = device;
            this.connecting = true;
        }
        if (startWaiting) {
            for (StepListener listener : this.permissionListeners) {
                if (stopWaiting) {
                    listener.onStart2();
                } else {
                    listener.onFinish();
                }
            }
        }
    }

    public final AuthType getPreDevicePermission() {
        return this.preDevicePermission;
    }

    public final AuthType getCurDevicePermission() {
        return this.curDevicePermission;
    }

    public final Device getCurConnectedDevice() {
        return this.curConnectedDevice;
    }

    public final Device getPreConnectedDevice() {
        return this.preConnectedDevice;
    }

    /**
     * A missing account counts as a guest, which also keeps isLogin false before setUser runs.
     */
    public final boolean isGuest() {
        return this.user == null || this.user.isGuest();
    }

    public final boolean isAutoNotifyWhenConnected() {
        return this.autoNotifyWhenConnected;
    }

    public final void enableAutoNotifyWhenConnected() {
        this.autoNotifyWhenConnected = true;
    }

    public final boolean isAutoShowReconnectDialog() {
        return this.autoShowReconnectDialog;
    }

    public final void enableAutoShowReconnectDialog() {
        this.autoShowReconnectDialog = true;
    }

    public final boolean isUseThunderInHttp() {
        return this.useThunderInHttp;
    }

    public final void enableThunderInHttp() {
        this.useThunderInHttp = true;
    }

    public final void markGuideShown() {
        this.shownGuide = true;
    }

    public final void setPreVersionCode(final int preVersionCode) {
        this.preVersionCode = preVersionCode;
    }

    public final long getLastClearImageCacheTime() {
        return this.lastClearImageCacheTime;
    }

    public final void setLastClearImageCacheTime(final long lastClearImageCacheTime) {
        this.lastClearImageCacheTime = lastClearImageCacheTime;
    }

    public final long getLastClearGarbageTime() {
        return this.lastClearGarbageTime;
    }

    public final void setLastClearGarbageTime(final long lastClearGarbageTime) {
        this.lastClearGarbageTime = lastClearGarbageTime;
    }

    /**
     * Listeners are called before the flag changes, so one that reads isLogining during onPageShow
     * or onPageHide still sees the old value. Only a real change fires: true then true calls
     * onPageShow once.
     */
    public final void setWaiting(boolean b) {
        if (this.logining != b) {
            if (b) {
                for (PageListener h : this.waitingListeners) {
                    h.onPageShow();
                }
            } else {
                for (PageListener h : this.waitingListeners) {
                    h.onPageHide();
                }
            }
            this.logining = b;
        }
    }

    public final void setAutoLogining(final boolean autoLogining) {
        this.autoLogining = autoLogining;
    }

    public final void setSystemWaiting(boolean iswaiting) {
        this.systemWaiting = iswaiting;
    }

    /**
     * Notifies ObserverRegistry on every call, even when the same list is set again.
     */
    public final void setSyncDirectoryList(final List syncDirectoryList) {
        this.syncDirectoryList = syncDirectoryList;
        ObserverRegistry.notifyListeners();
    }

    public final boolean isChargeOnlyDefault() {
        return this.chargeOnlyDefault;
    }

    public final void enableChargeOnlyDefault() {
        this.chargeOnlyDefault = true;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void markInitialized() {
        this.initialized = true;
    }

    public final boolean isConfigAutoReconnect() {
        return this.configAutoReconnect;
    }

    public final void enableConfigAutoReconnect() {
        this.configAutoReconnect = true;
    }

    public final int getConfigHeartbeatInterval() {
        return this.configHeartbeatInterval;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(final Context context) {
        this.context = context;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final void setActivity(final Activity activity) {
        this.activity = activity;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final DistributionChannel getChannelType() {
        return this.channelType;
    }

    public final void setChannelType(final DistributionChannel channelType) {
        this.channelType = channelType;
    }

    public final List getPendingList() {
        return this.pendingList;
    }

    public final NetworkType getNetworkType() {
        return this.networkType;
    }

    public final DeviceFilter getClientListener() {
        return this.clientListener;
    }

    public final void setClientListener(final DeviceFilter clientListener) {
        this.clientListener = clientListener;
    }

    /**
     * Overwrites the fields from the preference store, using the defaults given here when a key is
     * absent. isFirstRun is read here but only ever written by markFirstRunDone.
     */
    public final synchronized void loadState() {
        if (this.prefs == null) {
            this.prefs = PreferenceManager.getInstance(this.context);
        }
        this.lastLoginDeviceName = this.prefs.getString("lastLoginDeviceName", "");
        this.lastLoginDeviceKey = this.prefs.getString("lastLoginDeviceKey", "");
        this.firstRun = this.prefs.getBoolean("isFirstRun", true);
        this.shownMainGuide = this.prefs.getBoolean("isShownMainGuide", false);
        this.shownGuide = this.prefs.getBoolean("isShownGuide", true);
        this.shownOpenSyncGuide = this.prefs.getBoolean("isShownOpenSyncGuide", true);
        this.preVersionCode = this.prefs.getInt("preVersionCode");
        this.lastClearImageCacheTime = this.prefs.getLong("lastClearLocalImageCacheTime", System.currentTimeMillis());
        this.lastClearGarbageTime = this.prefs.getLong("lastClearLocalGarbageTime", System.currentTimeMillis());
    }

    /**
     * Writes every shared preference key except isFirstRun; apply commits the edit asynchronously.
     */
    public final synchronized void persistState() {
        if (this.prefs == null) {
            this.prefs = PreferenceManager.getInstance(this.context);
        }
        final PreferenceEditor edit = this.prefs.edit();
        edit.putString("lastLoginDeviceName", this.lastLoginDeviceName);
        edit.putString("lastLoginDeviceKey", this.lastLoginDeviceKey);
        edit.putBoolean("isShownMainGuide", this.shownMainGuide);
        edit.putBoolean("isShownGuide", this.shownGuide);
        edit.putBoolean("isShownOpenSyncGuide", this.shownOpenSyncGuide);
        edit.putInt("preVersionCode", this.preVersionCode);
        edit.putLong("lastClearLocalImageCacheTime", this.lastClearImageCacheTime);
        edit.putLong("lastClearLocalGarbageTime", this.lastClearGarbageTime);
        edit.apply();
    }

    /**
     * Only the stored value changes; the firstRun field keeps its old value until loadState runs
     * again, so isFirstRun may still return true in this session.
     */
    public final synchronized void markFirstRunDone() {
        if (this.prefs == null) {
            this.prefs = PreferenceManager.getInstance(this.context);
        }
        final PreferenceEditor edit = this.prefs.edit();
        edit.putBoolean("isFirstRun", false);
        edit.apply();
    }

    /**
     * Acts only when a device is connected and its current state is non-null and unequal to the
     * new one; if that device has no state yet, the new one is not stored. The loop holds the list
     * lock that addDeviceListener and removeDeviceListener also use.
     */
    public final void setDeviceState(DeviceState state) {
        if (state != null && this.curConnectedDevice != null) {
            final DeviceState deviceState = this.curConnectedDevice.getDeviceState();
            if (deviceState != null && !deviceState.equals(state)) {
                this.curConnectedDevice.setDeviceState(state);
                try {
                    synchronized (this.deviceListeners) {
                        for (ClearListener h : this.deviceListeners) {
                            h.onClear();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compares the statuses by reference and passes the old and new values to each listener, for
     * example from STATUS_INIT_AND_CHECKING to STATUS_MOUNTED.
     */
    public final void setDeviceStatus(MountStatus status) {
        if (status != null && this.curConnectedDevice != null) {
            final MountStatus mountStatus = this.curConnectedDevice.getMountStatus();
            if (mountStatus != status) {
                this.curConnectedDevice.setMountStatus(status);
                try {
                    synchronized (this.statusListeners) {
                        for (PairListener h : this.statusListeners) {
                            h.onChanged(mountStatus, status);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The parameter is a Context despite its name; NetworkUtil derives the type from it and
     * setNetworkType applies the usual change check.
     */
    public final void initNetworkType(final Context networkType) {
        if (networkType != null) {
            this.setNetworkType(NetworkUtil.getNetworkType(networkType));
        }
    }

    /**
     * Null is ignored and an unchanged type is silent, so NetworkUtil listeners hear only real
     * transitions.
     */
    public final void setNetworkType(NetworkType networkType) {
        if ((networkType != null) && (this.networkType != networkType)) {
            this.networkType = networkType;
            Logger.debugWithTag("xCloud", "set networkType :" + networkType);
            NetworkUtil.notifyListeners(networkType);
        }
    }

    /**
     * Nothing happens when both the stored flag and the argument are false. The early return skips
     * a repeat report for the same device id, permission and slot. For example, while connected to
     * A, a call with (true, B, auth) marks A DISCONNECT, stores it as the previous device with its
     * permission, then marks B CONNECTED and makes it current.
     */
    public final void updateConnection(boolean connected, Device connectedDevice, AuthType authType) {
        if (this.connected || connected) {
            if (this.connected && connected && connectedDevice != null && this.curConnectedDevice != null &&
                    this.curConnectedDevice.getId().equals(connectedDevice.getId()) && authType == this.curDevicePermission &&
                    this.curConnectedDevice.getSlot() == connectedDevice.getSlot()) {
                return;
            }
            this.connected = connected;
            // On disconnect the current device is demoted to the previous slot, and then the
            // current device and its permission are cleared.
            if (!connected) {
                if (this.curConnectedDevice != null) {
                    this.curConnectedDevice.setConnectionState(ConnectionState.DISCONNECT);
                    this.savePreConnectedDevice(this.curConnectedDevice);
                    if (this.curDevicePermission != null) {
                        this.preDevicePermission = this.curDevicePermission;
                    }
                }
                this.saveCurConnectedDevice(null);
                this.curDevicePermission = null;
            } else {
                // If the previous and current devices differ, the current one is demoted before
                // the new device is compared; the check below may then store the same current
                // device again.
                if (this.preConnectedDevice != null && this.curConnectedDevice != null &&
                        !this.preConnectedDevice.getId().equals(this.curConnectedDevice.getId())) {
                    this.curConnectedDevice.setConnectionState(ConnectionState.DISCONNECT);
                    this.savePreConnectedDevice(this.curConnectedDevice);
                    if (this.curDevicePermission != null) {
                        this.preDevicePermission = this.curDevicePermission;
                    }
                }
                if (this.curConnectedDevice != null && connectedDevice != null &&
                        !this.curConnectedDevice.getId().equals(connectedDevice.getId())) {
                    this.curConnectedDevice.setConnectionState(ConnectionState.DISCONNECT);
                    this.savePreConnectedDevice(this.curConnectedDevice);
                    if (this.curDevicePermission != null) {
                        this.preDevicePermission = this.curDevicePermission;
                    }
                }
                if (connectedDevice != null) {
                    connectedDevice.setConnectionState(ConnectionState.CONNECTED);
                }
                this.saveCurConnectedDevice(connectedDevice);
                this.curDevicePermission = authType;
                this.connectCut = false;
            }
            // Read before notifying so every listener gets the same value; this method never
            // clears the reconnecting flag.
            boolean isReconnectNow = this.reconnecting;
            if (this.connected) {
                // Logs the new device's name, network type name and connection type name, read
                // from the device now current.
                Logger.debug("连接成功:" + this.curConnectedDevice.getName() + ",isReconnectNow:" + isReconnectNow +
                        ",NetType:" + curConnectedDevice.getNetworkTypeName() + ",ConnectionType:" + curConnectedDevice.getConnectionTypeName());
            }
            // Listeners iterate over a snapshot, so one that adds or removes connection listeners
            // during its callback does not disturb this loop. A ConcurrentModificationException
            // ends the loop; any other exception skips only that listener.
            final List listeners = new ArrayList();
            listeners.addAll(this.connectionListeners);
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                try {
                    final DeviceStateListener connectionListener = (DeviceStateListener) iterator.next();
                    // After a disconnect each listener gets onDismiss; otherwise it gets the new
                    // current device and the reconnect flag.
                    if (!this.connected) {
                        connectionListener.onDismiss();
                    } else {
                        connectionListener.onDeviceState(this.curConnectedDevice, isReconnectNow);
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // Cleared again after the callbacks, so a listener that set connectCut during its
            // callback has that value overwritten.
            if (connected) {
                this.connectCut = false;
            }
        }
    }

    /**
     * A demoted device gets its mount status reset to STATUS_INIT_AND_CHECKING.
     */
    private void savePreConnectedDevice(Device device) {
        if (null != device) {
            device.setMountStatus(MountStatus.STATUS_INIT_AND_CHECKING);
        }
        this.preConnectedDevice = device;
    }

    /**
     * Runs before the field is replaced, so curConnectedDevice is still the outgoing device: its
     * state is copied to an incoming device that has none, and an incoming device whose mount info
     * says unmounted is given STATUS_MOUNTED.
     */
    private void saveCurConnectedDevice(Device device) {
        if (curConnectedDevice != null && curConnectedDevice.getDeviceState() != null) {
            if (device != null && device.getDeviceState() == null) {
                device.setDeviceState(curConnectedDevice.getDeviceState());
            }
        }
        if (null != device && !device.getMountInfo().isMounted()) {
            device.setMountStatus(MountStatus.STATUS_MOUNTED);
        }
        this.curConnectedDevice = device;
    }

    /**
     * Null and duplicate listeners are ignored; the instance lock guards the user-listener list,
     * and setUser holds the same lock while iterating it.
     */
    public final synchronized void addUserListener(ScanListener listener) {
        if ((listener != null) && !this.userListeners.contains(listener)) {
            this.userListeners.add(listener);
        }
    }

    public final synchronized void removeUserListener(ScanListener listener) {
        if ((listener != null) && this.userListeners.contains(listener)) {
            this.userListeners.remove(listener);
        }
    }

    /**
     * The waiting listeners are iterated by setWaiting without a lock.
     */
    public final synchronized void addWaitingListener(PageListener listener) {
        if ((listener != null) && !this.waitingListeners.contains(listener)) {
            this.waitingListeners.add(listener);
        }
    }

    public final synchronized void removeWaitingListener(PageListener listener) {
        if ((listener != null) && this.waitingListeners.contains(listener)) {
            this.waitingListeners.remove(listener);
        }
    }

    /**
     * The permission listeners are called from setConnectingDevice under the same instance lock.
     */
    public final synchronized void addPermissionListener(StepListener listener) {
        if ((listener != null) && !this.permissionListeners.contains(listener)) {
            this.permissionListeners.add(listener);
        }
    }

    public final synchronized void removePermissionListener(StepListener listener) {
        if ((listener != null) && this.permissionListeners.contains(listener)) {
            this.permissionListeners.remove(listener);
        }
    }

    /**
     * The add itself takes the list lock; the duplicate check reads the list before taking it.
     */
    public final void addConnectionListener(DeviceStateListener listener) {
        if ((listener != null) && !this.connectionListeners.contains(listener)) {
            synchronized (this.connectionListeners) {
                this.connectionListeners.add(listener);
            }
        }
    }

    /**
     * Puts the listener at the front so updateConnection calls it before the others already
     * registered.
     */
    public final void prependConnectionListener(DeviceStateListener listener) {
        if ((listener != null) && !this.connectionListeners.contains(listener)) {
            synchronized (this.connectionListeners) {
                this.connectionListeners.add(0, listener);
            }
        }
    }

    public final void removeConnectionListener(DeviceStateListener listener) {
        if ((listener != null) && this.connectionListeners.contains(listener)) {
            synchronized (this.connectionListeners) {
                this.connectionListeners.remove(listener);
            }
        }
    }

    /**
     * Here the duplicate check and the add both happen under the list lock.
     */
    public final void addCloseListener(CloseListener listener) {
        if (listener != null) {
            synchronized (this.closeListeners) {
                if (!this.closeListeners.contains(listener)) {
                    this.closeListeners.add(listener);
                }
            }
        }
    }

    public final void removeCloseListener(CloseListener listener) {
        if (listener != null) {
            synchronized (this.closeListeners) {
                if (this.closeListeners.contains(listener)) {
                    this.closeListeners.remove(listener);
                }
            }
        }
    }

    /**
     * Each listener gets one onClose and then the list is emptied, so a second call reaches nobody
     * until listeners register again.
     */
    public final void closeAllListeners() {
        synchronized (this.closeListeners) {
            for (CloseListener listener : this.closeListeners) {
                listener.onClose();
            }
            this.closeListeners.clear();
        }
    }

    public final synchronized void addContextListener(AttachCallback listener) {
        if ((listener != null) && !this.contextListeners.contains(listener)) {
            this.contextListeners.add(listener);
        }
    }

    public final synchronized void removeContextListener(AttachCallback listener) {
        if ((listener != null) && this.contextListeners.contains(listener)) {
            this.contextListeners.remove(listener);
        }
    }

    /**
     * Each context listener gets the new Context; an exception from one skips the rest.
     */
    public final void notifyContextChanged(Context context) {
        try {
            for (AttachCallback activityListener : this.contextListeners) {
                activityListener.onAttach(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same list lock that setDeviceState holds while calling the listeners.
     */
    public final void addDeviceListener(ClearListener listener) {
        if ((listener != null) && !this.deviceListeners.contains(listener)) {
            synchronized (this.deviceListeners) {
                this.deviceListeners.add(listener);
            }
        }
    }

    public final void removeDeviceListener(ClearListener listener) {
        if ((listener != null) && this.deviceListeners.contains(listener)) {
            synchronized (this.deviceListeners) {
                this.deviceListeners.remove(listener);
            }
        }
    }

    /**
     * Uses the same list lock that setDeviceStatus holds while calling the listeners.
     */
    public final void addStatusListener(PairListener listener) {
        if ((listener != null) && !this.statusListeners.contains(listener)) {
            synchronized (this.statusListeners) {
                this.statusListeners.add(listener);
            }
        }
    }

    public final void removeStatusListener(PairListener listener) {
        if ((listener != null) && this.statusListeners.contains(listener)) {
            synchronized (this.statusListeners) {
                this.statusListeners.remove(listener);
            }
        }
    }

    /**
     * Settings listeners are guarded by the instance lock, which notifySettingChanged also holds.
     */
    public final synchronized void addSettingListener(DataReceiveListener listener) {
        if ((listener != null) && !this.settingListeners.contains(listener)) {
            this.settingListeners.add(listener);
        }
    }

    public final synchronized void removeSettingListener(DataReceiveListener listener) {
        if ((listener != null) && this.settingListeners.contains(listener)) {
            this.settingListeners.remove(listener);
        }
    }

    /**
     * Every listener gets the same copy of the setting; only callers that have already checked
     * that the setting is non-null call this.
     */
    private synchronized void notifySettingChanged() {
        try {
            Setting baseSetting = this.setting.copy();
            for (DataReceiveListener l : this.settingListeners) {
                l.onDataReceived(baseSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain setter; note that updateConnection clears this flag on every successful connect.
     */
    public final void setConnectCut(boolean b) {
        this.connectCut = b;
    }

    /**
     * updateConnection reads this flag and passes it to connection listeners but never resets it.
     */
    public final void setReconnecting(boolean b) {
        this.reconnecting = b;
    }

    /**
     * Sync listeners are guarded by the instance lock; startSyncListeners iterates them without
     * it.
     */
    public final synchronized void addSyncListener(RefreshCallback listener) {
        if ((listener != null) && !this.syncListeners.contains(listener)) {
            this.syncListeners.add(listener);
        }
    }

    public final synchronized void removeSyncListener(RefreshCallback listener) {
        if ((listener != null) && this.syncListeners.contains(listener)) {
            this.syncListeners.remove(listener);
        }
    }

    /**
     * Calls onRefresh on each sync listener; an exception from one skips the remaining ones.
     */
    public final void startSyncListeners() {
        try {
            for (RefreshCallback activityListener : this.syncListeners) {
                activityListener.onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preference-backed values share their keys with loadState and persistState. Lists are cast to
     * Serializable and stored whole; any exception stops the remaining puts without being
     * rethrown.
     */
    public final synchronized void saveState(Bundle outState) {
        if (outState != null) {
            try {
                outState.putString("lastLoginDeviceName", this.lastLoginDeviceName);
                outState.putString("lastLoginDeviceKey", this.lastLoginDeviceKey);
                outState.putBoolean("isFirstRun", this.firstRun);
                // The network type is stored as its integer code and rebuilt in restoreState with
                // NetworkType.fromCode.
                outState.putInt("networkType", this.networkType == null ? null : this.networkType.getCode());

                outState.putSerializable("setting", this.setting);
                outState.putSerializable("user", this.user);
                outState.putSerializable("userPayInfoList", (Serializable) this.userPayInfoList);
                outState.putBoolean("isLogin", this.login);
                outState.putBoolean("isUnlogin", this.unlogin);
                outState.putBoolean("isLogining", this.logining);
                outState.putBoolean("isConnected", this.connected);
                outState.putBoolean("isConnecting", this.connecting);
                outState.putBoolean("isConnectCut", this.connectCut);
                outState.putBoolean("isReconnecting", this.reconnecting);
                outState.putBoolean("isAutoLogining", this.autoLogining);
                outState.putSerializable("preConnectedDevice", this.preConnectedDevice);
                outState.putSerializable("curConnectedDevice", this.curConnectedDevice);
                outState.putSerializable("connectingDevice", this.connectingDevice);
                outState.putSerializable("preDeviceConnectedPermissionType", this.preDevicePermission);
                outState.putSerializable("curDeviceConnectedPermissionType", this.curDevicePermission);
                outState.putBoolean("isShownMainGuide", this.shownMainGuide);
                outState.putBoolean("isShownGuide", this.shownGuide);
                outState.putBoolean("isShownOpenSyncGuide", this.shownOpenSyncGuide);
                outState.putInt("preVersionCode", this.preVersionCode);
                outState.putLong("lastClearLocalImageCacheTime", this.lastClearImageCacheTime);
                outState.putLong("lastClearLocalGarbageTime", this.lastClearGarbageTime);
                outState.putBoolean("isSystemWaiting", this.systemWaiting);
                outState.putSerializable("syncDirectoryList", (Serializable) this.syncDirectoryList);
                outState.putBoolean("isCharge", this.charge);
                // The channel is stored as its string value and rebuilt with
                // DistributionChannel.fromChannelName.
                outState.putString("channelType", this.channelType == null ? null : this.channelType.getValue());
                outState.putBoolean("isAutoNotifyWhenConnected", this.autoNotifyWhenConnected);
                outState.putBoolean("isAutoShowReconnectDialogWhenDisconnected", this.autoShowReconnectDialog);
                outState.putBoolean("isUseThunderInHttp", this.useThunderInHttp);
                outState.putBoolean("isOnlyWifiTransferDefault", this.onlyWifiTransferDefault);
                outState.putBoolean("isChargeOnlyDefault", this.chargeOnlyDefault);
                outState.putBoolean("isConfigAutoReconnect", this.configAutoReconnect);
                outState.putInt("configHeartbeatInterval", this.configHeartbeatInterval);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Booleans, ints and longs fall back to their current values, but strings and serialized
     * objects become null when their key is absent. An exception part way through leaves the
     * fields restored up to that point.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            try {
                this.lastLoginDeviceName = savedInstanceState.getString("lastLoginDeviceName");
                this.lastLoginDeviceKey = savedInstanceState.getString("lastLoginDeviceKey");
                this.firstRun = savedInstanceState.getBoolean("isFirstRun", this.firstRun);

                // A missing key makes getInt return 0, so fromCode receives 0 in that case.
                this.networkType = NetworkType.fromCode(savedInstanceState.getInt("networkType"));

                this.setting = (Setting) savedInstanceState.getSerializable("setting");
                this.user = (Account) savedInstanceState.getSerializable("user");
                this.userPayInfoList = (List) savedInstanceState.getSerializable("userPayInfoList");
                this.login = savedInstanceState.getBoolean("isLogin", this.login);
                this.unlogin = savedInstanceState.getBoolean("isUnlogin", this.unlogin);
                this.logining = savedInstanceState.getBoolean("isLogining", this.logining);
                this.connected = savedInstanceState.getBoolean("isConnected", this.connected);
                this.connecting = savedInstanceState.getBoolean("isConnecting", this.connecting);
                this.connectCut = savedInstanceState.getBoolean("isConnectCut", this.connectCut);
                this.reconnecting = savedInstanceState.getBoolean("isReconnecting", this.reconnecting);
                this.autoLogining = savedInstanceState.getBoolean("isAutoLogining", this.autoLogining);
                this.preConnectedDevice = (Device) savedInstanceState.getSerializable("preConnectedDevice");
                this.curConnectedDevice = (Device) savedInstanceState.getSerializable("curConnectedDevice");
                this.connectingDevice = (Device) savedInstanceState.getSerializable("connectingDevice");
                this.preDevicePermission = (AuthType)savedInstanceState.getSerializable("preDeviceConnectedPermissionType");
                this.curDevicePermission = (AuthType)savedInstanceState.getSerializable("curDeviceConnectedPermissionType");
                this.shownMainGuide = savedInstanceState.getBoolean("isShownMainGuide", this.shownMainGuide);
                this.shownGuide = savedInstanceState.getBoolean("isShownGuide", this.shownGuide);
                this.shownOpenSyncGuide = savedInstanceState.getBoolean("isShownOpenSyncGuide", this.shownOpenSyncGuide);
                this.preVersionCode = savedInstanceState.getInt("preVersionCode", this.preVersionCode);
                this.lastClearImageCacheTime = savedInstanceState.getLong("lastClearLocalImageCacheTime", this.lastClearImageCacheTime);
                this.lastClearGarbageTime = savedInstanceState.getLong("lastClearLocalGarbageTime", this.lastClearGarbageTime);
                this.systemWaiting = savedInstanceState.getBoolean("isSystemWaiting", this.systemWaiting);
                this.syncDirectoryList = (List) savedInstanceState.getSerializable("syncDirectoryList");
                this.charge = savedInstanceState.getBoolean("isCharge", this.charge);
                // A missing channel key passes null to fromChannelName.
                this.channelType = DistributionChannel.fromChannelName(savedInstanceState.getString("channelType"));
                this.autoNotifyWhenConnected = savedInstanceState.getBoolean("isAutoNotifyWhenConnected",
                        this.autoNotifyWhenConnected);
                this.autoShowReconnectDialog = savedInstanceState.getBoolean("isAutoShowReconnectDialogWhenDisconnected",
                        this.autoShowReconnectDialog);
                this.useThunderInHttp = savedInstanceState.getBoolean("isUseThunderInHttp", this.useThunderInHttp);
                this.onlyWifiTransferDefault = savedInstanceState.getBoolean("isOnlyWifiTransferDefault",
                        this.onlyWifiTransferDefault);
                this.chargeOnlyDefault = savedInstanceState.getBoolean("isChargeOnlyDefault", this.chargeOnlyDefault);
                this.configAutoReconnect = savedInstanceState.getBoolean("isConfigAutoReconnect", this.configAutoReconnect);
                this.configHeartbeatInterval = savedInstanceState.getInt("configHeartbeatInterval", this.configHeartbeatInterval);
                // When the restored state says connected, NetTransmissionService is started with
                // action "5" through the stored Context, which must be set before this runs.
                if (this.connected) {
                    Intent intent = new Intent(this.context, NetTransmissionService.class);
                    intent.setAction("5");
                    context.startService(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
