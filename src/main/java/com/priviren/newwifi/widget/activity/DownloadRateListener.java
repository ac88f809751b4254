/*
 * Receives speed-check updates for StartRateCheckRunnable's activity, keeps the peak download rate
 * in resultCallback, and drives the display through onSpeedResult, startDownloadTest or
 * postTestState depending on status. Only NET_DOWNLOAD_RATE updates are handled. The value
 * returned is the activity's running flag after a handled update, and true for any other metric.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.misc.SpeedUtils;
import com.priviren.xcloud.transfer.SpeedCheckCallback;
import com.priviren.xcloud.g.status.NetworkMetric;
import com.priviren.xcloud.g.status.TaskStatus;

/**
 * 路由器下载速度检测监听器.
 */
final class DownloadRateListener implements SpeedCheckCallback {

    final StartRateCheckRunnable owner;

    DownloadRateListener(StartRateCheckRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final boolean onStatusChanged(NetworkMetric item, TaskStatus status, int rate) {
        boolean keep = true;

        if (item == NetworkMetric.NET_DOWNLOAD_RATE) {

            // Keeps the maximum seen: updates of 300, 500, 400 leave rate at 500, so the final
            // result is the peak, not the last sample.
            if (rate > owner.activity.resultCallback.rate) {
                owner.activity.resultCallback.rate = rate;
            }
            int level = SpeedUtils.getSpeedLevel(rate);
            // A fresh object per update; only the checking case fills rate and level from it.
            RateCheckState state = new RateCheckState(owner.activity);

            switch (status) {
            case STATUS_CHECKING: // 检测中
                state.rate = rate;
                state.level = level;
                state.status = TaskStatus.STATUS_CHECKING;
                owner.activity.onSpeedResult(false, state.rate, state.level, null);
                break;
            case STATUS_OVER: // 检测结束
                // The final level is recomputed from the stored peak, not from this update's rate.
                owner.activity.resultCallback.level = SpeedUtils
                        .getSpeedLevel(owner.activity.resultCallback.rate);
                owner.activity.resultCallback.status = TaskStatus.STATUS_OVER;

                // 开始动画
                if (owner.activity.resultCallback.rate > 0) {
                    // Only a positive peak gets the animated replay; zero or less goes straight to
                    // onSpeedResult with the stored values.
                    owner.activity.startDownloadTest(new ClearRunningFlagCallback(this));
                } else {
                    // 获取的结果不正确
                    owner.activity.onSpeedResult(true, owner.activity.resultCallback.rate,
                            owner.activity.resultCallback.level, new ClearRunningFlagOnOverCallback(
                                    this));
                }
                break;
            case STATUS_ERROR: // 检测出错
                state.status = TaskStatus.STATUS_ERROR;
                // Error and cancel both end the test; they differ only in the flag passed to
                // postTestState.
                owner.activity.postTestState(true);
                owner.activity.running = false;
                break;
            case STATUS_CANCELED: // 被取消
                state.status = TaskStatus.STATUS_ERROR;
                owner.activity.postTestState(false);
                owner.activity.running = false;
                break;
            default:
                break;
            }

            // Read after the switch, so an error or cancel update returns false.
            keep = owner.activity.running;
        }

        return keep;
    }

}
