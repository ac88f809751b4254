/*
 * Holds one account's switches: album upload, wifi-only transfer, remembered login,
 * charging-related sync, wifi auto sync, auto download, auto backup, notification sound and
 * vibration, plus an observer path. Each of the first three flags is reached through three getters
 * and three setters that all use one field, so a change under any name is seen under all of them.
 * The id works the same way: setId, setAccountId and setKey all write it. copy gives a clone that
 * can be edited without touching the original.
 */
package com.priviren.xcloud.data;

import java.io.Serializable;

/**
 * One account's settings, kept in t_setting under the account's id. Several callers name the same
 * flag differently: photo pass is the album auto upload (album sync), only-wifi the wifi-only
 * transfer, remember-login the auto login that a wrong password invalidates.
 */
public class Setting implements Serializable, Cloneable {
    /**
     * The owning account's id rather than a separate row id; getId and getAccountId return the
     * same value.
     */
    private long id;
    /**
     * Read and written as photo pass, auto upload and album sync enabled.
     */
    private boolean photoPass;
    /**
     * Read and written as only wifi, wifi only and sync only wifi.
     */
    private boolean onlyWifi;
    /**
     * Read as remember login, auto login and isEnabled, and also written through setValid.
     */
    private boolean rememberLogin;
    private String observerPath;
    private boolean chargeOpenSync;
    /**
     * chargeOpenSync and chargeOnly are separate fields; this class ties neither one to the other.
     */
    private boolean chargeOnly;
    private boolean wifiAutosync;
    private boolean autoDownload;
    private boolean autoBackup;
    private boolean notifySound;
    private boolean notifyVibrate;

    public final long getId() {
        return id;
    }

    public final long getAccountId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setAccountId(long accountId) {
        this.id = accountId;
    }

    public final void setKey(long accountId) {
        this.id = accountId;
    }

    public final boolean isPhotoPass() {
        return photoPass;
    }

    public final void setPhotoPass(boolean photoPass) {
        this.photoPass = photoPass;
    }

    public final boolean isAutoUpload() {
        return photoPass;
    }

    public final void setAutoUpload(boolean autoUpload) {
        this.photoPass = autoUpload;
    }

    public final boolean isAlbumSyncEnabled() {
        return photoPass;
    }

    public final void setAlbumSyncEnabled(boolean enabled) {
        this.photoPass = enabled;
    }

    public final boolean isOnlyWifi() {
        return onlyWifi;
    }

    public final void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public final boolean isWifiOnly() {
        return onlyWifi;
    }

    public final void setWifiOnly(boolean wifiOnly) {
        this.onlyWifi = wifiOnly;
    }

    public final boolean isSyncOnlyWifi() {
        return onlyWifi;
    }

    public final void setSyncOnlyWifi(boolean syncOnlyWifi) {
        this.onlyWifi = syncOnlyWifi;
    }

    public final boolean isRememberLogin() {
        return rememberLogin;
    }

    public final void setRememberLogin(boolean rememberLogin) {
        this.rememberLogin = rememberLogin;
    }

    public final boolean isAutoLogin() {
        return rememberLogin;
    }

    public final void setAutoLogin(boolean autoLogin) {
        this.rememberLogin = autoLogin;
    }

    /**
     * Whether the saved login may be used to sign in again without asking.
     */
    public final boolean isEnabled() {
        return rememberLogin;
    }

    /**
     * Writes the same flag as setRememberLogin, so setValid(false) turns off the saved login that
     * isEnabled and isAutoLogin then report.
     */
    public final void setValid(boolean valid) {
        this.rememberLogin = valid;
    }

    public final String getObserverPath() {
        return observerPath;
    }

    public final void setObserverPath(String observerPath) {
        this.observerPath = observerPath;
    }

    public final boolean isChargeOpenSync() {
        return chargeOpenSync;
    }

    public final void setChargeOpenSync(boolean chargeOpenSync) {
        this.chargeOpenSync = chargeOpenSync;
    }

    public final boolean isChargeOnly() {
        return chargeOnly;
    }

    public final void setChargeOnly(boolean chargeOnly) {
        this.chargeOnly = chargeOnly;
    }

    public final boolean isWifiAutosync() {
        return wifiAutosync;
    }

    public final void setWifiAutosync(boolean wifiAutosync) {
        this.wifiAutosync = wifiAutosync;
    }

    public final boolean isAutoDownload() {
        return autoDownload;
    }

    public final void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public final boolean isAutoBackup() {
        return autoBackup;
    }

    public final void setAutoBackup(boolean autoBackup) {
        this.autoBackup = autoBackup;
    }

    public final void setNotifySound(boolean notifySound) {
        this.notifySound = notifySound;
    }

    public final void setNotifyVibrate(boolean notifyVibrate) {
        this.notifyVibrate = notifyVibrate;
    }

    /**
     * A field-by-field copy; changing it leaves this setting as it is.
     */
    public final Setting copy() throws CloneNotSupportedException {
        // The clone copies each field, and every field is a primitive or a String, which cannot be
        // changed, so edits to the copy never reach this setting. Because Setting implements
        // Cloneable, Object.clone does not throw the declared CloneNotSupportedException here.
        return (Setting) clone();
    }
}
