/*
 * Builds and sends a share message about the measured download rate. It needs networkChecker and
 * an available network, opens a progress dialog, picks a vehicle level from the peak rate, fills
 * the share text with the shown rate, a percent and the level name, and hands ShareResultCallback
 * to shareStatus.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.newwifi.auth.WeiboAuthHelper;
import com.priviren.newwifi.misc.SpeedUtils;
import com.priviren.newwifi.misc.VehicleLevel;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ShareResultRunnable implements Runnable {

    final RouterCheckDownloadRateActivity activity;

    ShareResultRunnable(RouterCheckDownloadRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A null networkChecker makes the whole method do nothing, with no toast.
        if (null != activity.networkChecker) {

            if (!WeiboAuthHelper.isNetworkAvailable(activity)) {
                // No network: toast and return before any dialog is shown.
                ToastUtils.showResource(R.string.connect_net, Toast.LENGTH_SHORT);
                return;
            }

            ProgressDialog proDlg = ProgressDialog.showWithMessage(activity,
                    activity.getString(R.string.wb_share_msg));

            // 计算爱车等级
            float speed = activity.resultCallback.rate / 1024f;

            // 爱车等级
            VehicleLevel vehicleLevel;
            // Bands use rate divided by 1024 with inclusive upper bounds: a rate of 204800 gives
            // 200, the train level, and exactly 10 still counts as the lowest level.
            if (speed <= 10.0F) {
                vehicleLevel = VehicleLevel.TORTOISE_LEVEL;
            } else if (speed > 10.0F
                    && speed <= 100.0F) {
                vehicleLevel = VehicleLevel.CAR_LEVEL;
            } else if (speed > 100.0F
                    && speed <= 500.0F) {
                vehicleLevel = VehicleLevel.TRAIN_LEVEL;
            } else if (speed > 500.0F
                    && speed <= 1024.0F) {
                vehicleLevel = VehicleLevel.ROCKET_LEVEL;
            } else {
                vehicleLevel = VehicleLevel.UFO_LEVEL;
            }

            // 获取爱车描述
            String[] levelDescriptions = activity.getResources().getStringArray(
                    R.array.car_label_name);
            // The string array is indexed by getLevel, so it needs an entry for every level.
            String level = levelDescriptions[vehicleLevel.getLevel()];

            String speedStr = activity.unitText.getText().toString();
            // The percent is computed from the rate multiplied by 8, the same as on the result
            // screen.
            String percent = SpeedUtils.getSpeedPercent(activity.resultCallback.rate * 8);

            String msg = activity.getString(R.string.wb_share_suffix, speedStr, percent, level);
            activity.networkChecker.shareStatus(msg, "", "0.0", "0.0", new ShareResultCallback(this, proDlg));
        }
    }

}
