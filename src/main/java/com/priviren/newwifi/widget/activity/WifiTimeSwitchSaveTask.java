/*
 * Sends the activity's start and end times to the router plugin through WifiOnTimeManager. On
 * success it stores them as the saved times, refreshes the time texts and posts a success toast;
 * otherwise it posts a failure toast. The finally block always posts WifiTimeSaveDismissTask, so
 * the loading dialog closes even after an exception.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.g.status.Outcome;
import com.priviren.xcloud.router.plugin.RouterPluginBaseResponse;
import com.priviren.xcloud.transfer.WifiOnTimeManager;

final class WifiTimeSwitchSaveTask implements Runnable {
    final WifiTimeSwitchActivity activity;

    WifiTimeSwitchSaveTask(WifiTimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            RouterPluginBaseResponse response = WifiOnTimeManager.setWifiOnTime(
                activity.pluginId,
                activity.startTime,
                activity.endTime
            );
            // Both the success flag and an Outcome.SUCCESS response type are required; either one
            // alone is treated as failure.
            if (response.getSuccess() && response.getResponseType2() == Outcome.SUCCESS) {
                activity.savedStartTime = activity.startTime;
                activity.savedEndTime = activity.endTime;
                activity.updateTimeTexts();
                activity.runOnUiThread(new WifiTimeSaveSuccessToast(this));
            } else {
                activity.runOnUiThread(new WifiTimeSaveFailureToast(this));
            }
        } catch (Exception e) {
            // An exception shows no toast; only the dismiss in finally follows.
            e.printStackTrace();
        } finally {
            activity.runOnUiThread(new WifiTimeSaveDismissTask(this));
        }
    }
}
