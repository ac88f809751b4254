/*
 * Finishes one router login attempt on the UI thread: it closes the waiting dialog, then branches
 * on the login result. Success hands the result to the caller's callback, sets the manager's
 * authenticating flag and can store the credentials on the device record. A wrong-credentials
 * result shows a tip and can reopen the password dialog, whose buttons then deliver the result
 * instead. Any other result is passed on with a failure toast.
 */
package com.priviren.xcloud.transfer;

import android.app.Activity;
import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.constants.KeyConstants;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * 认证结果处理器
 */
final class AuthResultHandler implements Runnable {

    /**
     * The worker that produced this result; its owner gives access to the manager's loading and
     * password dialogs.
     */
    private final AuthThread thread;
    private final ErrorCode responseCode;
    private final AuthResultCallback callback;
    private final boolean saveCredentials;
    private final Activity activity;
    private final Device routerInfo;
    private final String username,password;
    private final boolean showTip;
    private final boolean showDialogOnFail;
    private final int layoutId,usernameFieldId,passwordFieldId;



    /**
     * Every value comes from the AuthThread that ran the login, so the handler acts with the same
     * options the attempt was started with.
     */
    AuthResultHandler(AuthThread thread, ErrorCode responseCode, AuthResultCallback callback,
            boolean saveCredentials, Activity activity, Device routerInfo,String username,String password,
            boolean showTip, boolean showDialogOnFail, int layoutId,int usernameFieldId,int passwordFieldId) {
        this.thread = thread;
        this.responseCode = responseCode;
        this.callback = callback;
        this.saveCredentials = saveCredentials;
        this.activity = activity;
        this.routerInfo = routerInfo;
        this.username = username;
        this.password = password;
        this.showTip = showTip;
        this.showDialogOnFail = showDialogOnFail;
        this.layoutId = layoutId;
        this.usernameFieldId = usernameFieldId;
        this.passwordFieldId = passwordFieldId;

    }

    @Override
    public final void run() {
        // 关闭授权等待对话框
        if (thread.owner.loadingDialog != null
                && thread.owner.loadingDialog.isShowing()) {
            thread.owner.loadingDialog.dismiss();
        }
        Logger.debug("认证路由器responseType："+responseCode);

        switch (responseCode) {

            case SUCCESS: // success
                // 回调授权结果
                if (callback != null) {
                    // The callback runs before the credentials are stored, so a later storage
                    // error cannot change what the caller was told.
                    callback.onResult(responseCode);
                }
                // instance is set only by RouterAuthManager.getInstance, so this check covers the
                // case where no manager was created that way.
                if (RouterAuthManager.instance != null) {
                    RouterAuthManager.instance.authenticating = true;
                }
                // 是否要保存用户名和密码
                if (saveCredentials) {
                    PcDeviceDao dao = null;
                    try {
                        dao = new PcDeviceDao(activity);

                        // 保存密码
                        routerInfo.setUsername(username);
                        // The password is stored as received; when it came from the password
                        // dialog, it is already in the form produced by desEncrypt.
                        routerInfo.setPassword(password);

                        // The device key decides between update and insert, so one key keeps a
                        // single record.
                        if (dao.existsByKey(routerInfo.getKey())) {
                            dao.update(routerInfo);
                        } else {
                            dao.insert(routerInfo);
                        }
                    } catch (Exception e) {
                        // A storage failure is only logged and is never reported to the caller.
                        Logger.debug("保存路由器认证信息失败：" + e);
                    } finally {
                        if (dao != null) {
                            dao.close();
                        }
                    }
                }
                break;
            // The comparison with the default pair picks the tip: "root" with KeyConstants.key
            // gets the default-credentials message, and any other pair gets the plain
            // wrong-credentials message.
            case FAILED_AUTHENTICATION:
                // 认证失败
                if ("root".equals(username)
                        && KeyConstants.key
                                .equals(password)) {
                    // 默认用户名和密码认证失败
                    if (showTip) {
                        ToastUtils
                                .showResource(
                                        R.string.router_manager_authentication_default_error_tip,
                                        Toast.LENGTH_SHORT);
                    }
                    if (showDialogOnFail) {

                        thread.owner.showPasswordDialog(activity, callback, layoutId, usernameFieldId, passwordFieldId);
                    }
                } else {
                    // 用户名和密码错误
                    if (showTip) {
                        ToastUtils
                                .showResource(
                                        R.string.router_manager_authentication_error_tip,
                                        Toast.LENGTH_SHORT);
                    }
                    if (showDialogOnFail) {
                        thread.owner.showPasswordDialog(activity, callback, layoutId, usernameFieldId, passwordFieldId);
                    }
                }

                // While the dialog is shown, the callback is held back: Cancel reports FAILED, and
                // Confirm starts a new attempt with the same callback, so the caller hears from
                // the dialog instead.
                if (!showDialogOnFail && callback != null) {
                    callback.onResult(responseCode);
                }
                break;
            default: // failed
                // 回调授权结果
                if (callback != null) {
                    callback.onResult(responseCode);
                }
                // This toast appears for every other code, whatever showTip says.
                ToastUtils.showResource(
                        R.string.router_manager_authentication_failed_tip,
                        Toast.LENGTH_SHORT);
        }

    }
}
