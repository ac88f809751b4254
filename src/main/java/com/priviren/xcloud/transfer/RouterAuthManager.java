/*
 * Coordinates router authentication for the currently connected device. startAuthentication picks
 * the credentials: the logged-in account first, tried silently and retried through
 * RetryAuthCallback; otherwise the device's in-memory pair, then the database record, then the
 * default "root" pair. authenticate shows a progress dialog and starts an AuthThread, whose
 * AuthResultHandler closes that dialog and may call showPasswordDialog. The dialog's listeners
 * either report FAILED or call authenticate again, and only one worker thread and one password
 * dialog run at a time.
 */
package com.priviren.xcloud.transfer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.constants.KeyConstants;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.widget.expand.DialogBuilder;
import com.priviren.xcloud.widget.expand.EditDialog;
import com.priviren.xcloud.widget.expand.ProgressDialog;

/**
 * 路由器认证管理器
 */
public final class RouterAuthManager {

    /**
     * Written only by getInstance, and read directly by the result handler and the state listener.
     */
    static RouterAuthManager instance;

    /**
     * 获取路由器认证管理器的单例
     */
    public static synchronized RouterAuthManager getInstance() {
        // Creation is lazy and runs under the class lock; the connection listener is registered
        // once, together with the first instance.
        if (instance == null) {
            instance = new RouterAuthManager();
            AppState.getInstance().addConnectionListener(stateListener);
        }
        return instance;
    }

    private final AppState appState = AppState.getInstance();
    /** 设备连接监听器 **/
    private static DeviceStateListener stateListener = new RouterStateListener();

    /** 授权对话框 **/
    EditDialog passwordDialog;
    /** 加载对话框 **/
    ProgressDialog loadingDialog;
    /**
     * The running AuthThread; while it is alive, new requests are dropped.
     */
    Thread workerThread;
    /**
     * Set true by a successful attempt and cleared by RouterStateListener.onDismiss; it is
     * volatile so that those writes are visible to any thread that calls isAuthenticating.
     */
    volatile boolean authenticating = false;

    /**
     * 执行用户名密码查询，并进行认证
     * @param activity 当前的activity对象
     * @param onResultCallback 认证结果的回调接口
     */
    final void authenticateStored(Activity activity,
            AuthResultCallback onResultCallback, int layoutId, int etUsernameId,
            int etPasswordId) {
        String username = null, password = null;

        // 先从 AppState 中获取用户名和密码，为空时再从数据库中查询
        Device device = appState.getCurConnectedDevice();
        // Both fields must be non-empty to use the in-memory pair, so a device with only a
        // username falls through to the database.
        if (device != null && !TextUtils.isEmpty(device.getUsername())
                && !TextUtils.isEmpty(device.getPassword())) {
            username = device.getUsername();
            password = device.getPassword();
        } else {
            PcDeviceDao dao = null;
            try {
                dao = new PcDeviceDao(activity);
                // Looks up the record stored under the last login device key; a missing record or
                // any exception leaves both values null.
                Device r = dao.findByKey(appState.getLastLoginDeviceKey());
                if (r != null) {
                    username = r.getUsername();
                    password = r.getPassword();
                }
            } catch (Exception e) {
            } finally {
                if (dao != null) {
                    dao.close();
                }
            }
        }

        // Example: a stored record with a username but an empty password ends up here, and the
        // pair becomes "root" with KeyConstants.key.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            username = "root";
            password = KeyConstants.key;
        }
        // All three flags are on, so a wrong pair leads to the password dialog and a correct one
        // is saved.
        authenticate(activity, username, password, onResultCallback, layoutId,
                etUsernameId, etPasswordId, true, true, true);
    }

    /**
     * 执行路由器认证
     * @param activity 当前的activity对象
     * @param username 标识用户名
     * @param password 标识密码
     * @param onResultCallback 认证结果的回调接口
     * @param showDialogOnFail 认证失败时是否显示认证对话框
     * @param showTip 是否显示认证结果的提示
     * @param saveResult 是否保存认证结果的值
     */
    final synchronized void authenticate(Activity activity, String username,
            String password, AuthResultCallback onResultCallback,
            int layoutId, int etUsernameId, int etPasswordId,
            boolean showDialogOnFail, boolean showTip, boolean saveResult) {
        // A call made while an attempt is still running returns without calling the callback.
        if (workerThread == null || !workerThread.isAlive()) {
            Device device = appState.getCurConnectedDevice();
            // With no connected device, nothing starts and the callback is never called.
            if (device != null) {
                // Any earlier progress dialog is closed first, so only one stays on screen.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = ProgressDialog.showWithMessage(activity,
                        activity.getString(R.string.router_manager_authenticating));
                workerThread = new AuthThread(this, activity, device, username, password, onResultCallback,
                        saveResult, showTip, showDialogOnFail, layoutId, etUsernameId, etPasswordId);
                workerThread.start();
            }
        }
    }

    /**
     * 显示输入密码的对话框
     */
    final void showPasswordDialog(Activity activity, AuthResultCallback onResultCallback,
            int layoutId, int etUsernameId, int etPasswordId) {
        // A second request while the dialog is showing is ignored, so the first dialog's callback
        // is kept.
        if (passwordDialog == null || !passwordDialog.isShowing()) {
            final View view = activity.getLayoutInflater()
                    .inflate(layoutId, null);
            final EditText etUsername = (EditText) view.findViewById(etUsernameId);
            final EditText etPassword = (EditText) view
                    .findViewById(etPasswordId);

            // The username is prefilled with "root" and focus goes to the password, the field the
            // user must type.
            etUsername.setText("root");
            etPassword.requestFocus();

            DialogBuilder builder = new DialogBuilder(activity);
            builder.setTitle(R.string.router_manager_authentication_dialog_title);
            builder.setContentView(view);
            builder.setNotCancelable();
            builder.setNegativeButton(R.string.global_cancel, new CancelButtonListener(this, onResultCallback));
            builder.setPositiveButton(R.string.global_confirm, new ConfirmButtonListener(this, etUsername, etPassword,
                    activity, onResultCallback, layoutId, etUsernameId, etPasswordId));
            passwordDialog = builder.create();
            passwordDialog.setOnCancelListener(new DialogDismissListener(this, onResultCallback));
            passwordDialog.show();
        }
    }

    /**
     * 执行路由器认证的入口方法
     * @param activity 当前的activity对象
     * @param onResultCallback 认证结果的回调接口
     */
    public final void startAuthentication(Activity activity,
            AuthResultCallback onResultCallback) {
        // Without a connection, the callback gets FAILED at once on the calling thread.
        if (appState.isConnected()) {
            if (appState.isLogin()) {
                // The account pair is tried with no dialog, tip or save; RetryAuthCallback turns a
                // FAILED_AUTHENTICATION into the stored-credential attempt.
                authenticate(activity, appState.getUser().getUsername(),
                        CloudConnectionHelper.desEncrypt(appState.getUser().getPassword()),
                        new RetryAuthCallback(this,activity, onResultCallback), R.layout.dialog_router_login, R.id.et_username, R.id.et_password, false, false, false);
            } else {
                authenticateStored(activity, onResultCallback, R.layout.dialog_router_login, R.id.et_username, R.id.et_password);
            }
        } else {
            if (onResultCallback != null) {
                onResultCallback.onResult(ErrorCode.FAILED);
            }
        }
    }

    /**
     * 认证状态的访问器方法
     * @return 是否已认证成功的状态位
     */
    public final boolean isAuthenticating() {
        return authenticating;
    }

    final void resetAuthenticating() {
        authenticating = false;
    }

}
