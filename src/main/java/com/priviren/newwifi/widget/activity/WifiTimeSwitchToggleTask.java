/*
 * Starts or stops the router plugin through AppManager, depending on enable. The activity's
 * enabled flag is set to the requested value only when the response has both the success flag and
 * Outcome.SUCCESS. The finally block always posts the dialog dismiss, even after an exception.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.g.status.Outcome;
import com.priviren.xcloud.router.plugin.RouterPluginBaseResponse;
import com.priviren.xcloud.transfer.AppManager;

final class WifiTimeSwitchToggleTask implements Runnable {
    final WifiTimeSwitchActivity activity;
    private final boolean enable;

    WifiTimeSwitchToggleTask(WifiTimeSwitchActivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public final void run() {
        try {
            RouterPluginBaseResponse response;
            if (enable) {
                response = AppManager.startApp(activity.pluginId);
            } else {
                response = AppManager.stopApp(activity.pluginId);
            }
            if (response.getSuccess() && response.getResponseType2() == Outcome.SUCCESS) {
                activity.enabled = enable;
                activity.updateTimeTexts();
            } else {
                // On failure, enabled is left unchanged and WifiTimeSwitchToggleToast is posted
                // with the same enable value, which selects its text.
                activity.runOnUiThread(new WifiTimeSwitchToggleToast(this, enable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.runOnUiThread(new WifiTimeSwitchToggleDismissTask(this));
        }
    }
}
