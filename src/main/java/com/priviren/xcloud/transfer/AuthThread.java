/*
 * Runs one router login off the UI thread and posts the outcome back to it. The constructor
 * captures every option of the attempt. run calls RouterApi.login with the device key and
 * credentials, then wraps the returned ErrorCode with those options in an AuthResultHandler and
 * queues it with runOnUiThread.
 */
package com.priviren.xcloud.transfer;

import android.app.Activity;

import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.g.status.ErrorCode;

/**
 * 执行认证的线程
 */
final class AuthThread extends Thread {

    /**
     * Package-visible so the handler can reach the manager's loading and password dialogs.
     */
    final RouterAuthManager owner;
    private final Activity activity;
    private final Device routerInfo;
    private final String username, password;

    private final AuthResultCallback callback;
    private final boolean saveCredentials;
    private final boolean showTip;
    private final boolean showDialogOnFail;

    private final int layoutId, usernameFieldId, passwordFieldId;

    AuthThread(RouterAuthManager owner, Activity activity, Device routerInfo, String username, String password,
            AuthResultCallback callback, boolean saveCredentials, boolean showTip, boolean showDialogOnFail,
            int layoutId, int usernameFieldId, int passwordFieldId) {
        this.owner = owner;
        this.activity = activity;
        this.routerInfo = routerInfo;
        this.username = username;
        this.password = password;
        this.callback = callback;
        this.saveCredentials = saveCredentials;
        this.showTip = showTip;
        this.showDialogOnFail = showDialogOnFail;
        this.layoutId = layoutId;
        this.usernameFieldId = usernameFieldId;
        this.passwordFieldId = passwordFieldId;
    }

    @Override
    public final void run() {
        // This call blocks, which is why it runs on its own thread; RouterAuthManager.authenticate
        // refuses to start another attempt while this thread is alive.
        ErrorCode status = RouterApi.getInstance(activity).login(routerInfo.getKey(), username, password);
        // 将结果交给主线程处理
        activity.runOnUiThread(new AuthResultHandler(this, status, callback, saveCredentials, activity,
                routerInfo, username, password, showTip, showDialogOnFail, layoutId, usernameFieldId, passwordFieldId));
    }
}
