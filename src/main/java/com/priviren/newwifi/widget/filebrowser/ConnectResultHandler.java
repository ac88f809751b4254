/*
 * Runs on the UI thread to turn one login result into feedback for the user: a toast, a jump to
 * the device list, or a switch to a tourist account. Each branch returns right after its work, and
 * an exception from any branch is printed and dropped, so no further UI update follows it.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.image.TaskManager;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ConnectResultHandler implements Runnable {
    final ConnectCallback parent;
    private final Account config;
    private final LoginResult result;

    ConnectResultHandler(ConnectCallback connectCallback, LoginResult loginResult, Account account) {
        this.parent = connectCallback;
        this.result = loginResult;
        this.config = account;
    }

    @Override
    public final void run() {
        try {
            switch (this.result) {
                // No device, a failed device connection and several online devices all end at the
                // device list so the user can pick one; the no-device and multi-device cases also
                // show the same toast.
                case FAILED_NO_DEVICE:
                    ToastUtils.showResource(R.string.connect_no_device, 1);
                    this.parent.thread.fragment.openDeviceList();
                    return;
                case FAILED_CONNECT_DEVICE:
                    this.parent.thread.fragment.openDeviceList();
                    return;
                // Leaves the switch with no toast and no navigation.
                case FAILED_LOGGING:
                    break;
                case SUCCESS_AND_CONNECTED:
                    ToastUtils.show(this.parent.thread.fragment.getString(R.string.connect_success_device, this.parent.thread.fragment.xcloudSession.getCurConnectedDevice().getDeviceName()), 1);
                    return;
                case SUCCESS_NOT_CONNECTED:
                    ToastUtils.show(this.parent.thread.fragment.getString(R.string.connect_logged_in_not_connected), 0);
                    return;
                // A username or password error falls back to a tourist account and turns off
                // auto-login in the saved setting for this account id, so that setting no longer
                // asks for auto-login; when no setting is stored, only the tourist account and the
                // toast remain.
                case FAILED_USERNAME_PASSWORD_ERROR:
                    CloudConnectionHelper.createTouristAccount(this.parent.thread.fragment.getActivity().getApplicationContext());
                    ToastUtils.showResource(R.string.connect_as_tourist, 1);
                    Setting loadTask = TaskManager.getInstance(this.parent.thread.fragment.getActivity().getApplicationContext()).loadTask(this.config.getAccountId());
                    if (loadTask != null) {
                        loadTask.setAutoLogin(false);
                        TaskManager.getInstance(this.parent.thread.fragment.getActivity()).updateTask(loadTask);
                        return;
                    }
                    return;
                case FAILED_NO_FREE_TIME:
                    ToastUtils.showResource(R.string.connect_no_free_time, 1);
                    return;
                case FAILED_MULTI_ONLINE_DEVICE:
                    ToastUtils.showResource(R.string.connect_no_device, 1);
                    this.parent.thread.fragment.openDeviceList();
                    return;
                // Any result not listed above shows the generic failure toast.
                default:
                    ToastUtils.showResource(R.string.connect_failed, 1);
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
