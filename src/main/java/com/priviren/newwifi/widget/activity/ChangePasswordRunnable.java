/*
 * Sends a new wifi setting for an account through the activity's wifi manager on a background
 * thread. It posts one outcome runnable back to the UI: success, failure when the response type is
 * not SUCCESS, or error when the response is unsuccessful or the call throws. The progress dialog
 * is dismissed afterwards on every path.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.d.router.model.ConnectFrequency;
import com.priviren.xcloud.g.status.ErrorCode;

/**
 * Change password.
 */
final class ChangePasswordRunnable implements Runnable {

    final RouterChangeWifiPWActivity activity;

    private final ConnectFrequency request;

    private final String account;

    ChangePasswordRunnable(RouterChangeWifiPWActivity activity,
            ConnectFrequency request, String account) {
        this.activity = activity;
        this.request = request;
        this.account = account;
    }

    @Override
    public void run() {
        try {
            RouterBaseResponse baseResponse = activity.wifiManager
                    .setWifiInfo(request, account);
            // If getSuccess is false, the error toast follows. If it is true, the response type
            // decides between success and the failure toast.
            if (baseResponse.getSuccess()) {
                if (baseResponse.getResponseType() == ErrorCode.SUCCESS) {// 修改成功
                    activity.runOnUiThread(new ChangeSuccessRunnable(this));
                } else {// 修改失败
                    activity.runOnUiThread(new ChangeFailedRunnable(this));
                }
            } else {// 修改失败
                activity.runOnUiThread(new ChangeErrorRunnable(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new ChangeErrorRunnable(this));
        } finally {
            // Placed in finally, so the dismiss is queued after whichever outcome runnable was
            // posted, including after an exception.
            activity.runOnUiThread(new DismissDialogRunnable(this));
        }
    }
}
