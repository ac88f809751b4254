/*
 * Replays the measured peak rate as an animation: while running stays true it shows four rising
 * random samples and then the final result, waiting on speedTestThread's monitor after each until
 * a notify callback signals the animation is done. After the final result it holds 800 ms, leaves
 * the loop and fires the optional callback.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.misc.SpeedUtils;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.g.status.TaskStatus;
import com.priviren.xcloud.image.RandomUtil;

final class RateSampler implements Runnable {

    final RouterCheckDownloadRateActivity activity;
    private final DeviceEvent callback;

    RateSampler(RouterCheckDownloadRateActivity activity, DeviceEvent callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        for (int i = 0; activity.running; i++) {
            // 逐步升级
            float burst = (float) (0.30f + i * 0.10);
            // Each step draws from a band of the peak: step 0 covers 30 to 40 percent, step 3
            // covers 60 to 70; for a peak of 1000, step 0 picks between 300 and 400.
            int value = RandomUtil.randomInt((int) (activity.resultCallback.rate * burst),
                    (int) (activity.resultCallback.rate * (burst + 0.10)));
            int speedLevel = SpeedUtils.getSpeedLevel(value);

            RateCheckState result = new RateCheckState(activity);
            result.level = speedLevel;
            result.rate = value;
            result.status = TaskStatus.STATUS_CHECKING;

            // Steps 0 to 3 show samples; step 4 shows the real peak and its level.
            if (i < 4) {
                activity.onSpeedResult(false, result.rate, result.level, new NotifyWaiterCallback(
                        this));

                // 等待本次动画结束
                synchronized (activity.speedTestThread) {
                    try {
                        activity.speedTestThread.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt ends the loop early, skipping the final result, though the
                        // callback below still runs.
                        break;
                    }
                }
            } else {
                activity.onSpeedResult(true, activity.resultCallback.rate,
                        activity.resultCallback.level, new NotifyWaiterOnFinishCallback(this));

                // 等待最终动画结束
                synchronized (activity.speedTestThread) {
                    try {
                        activity.speedTestThread.wait();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }

                // 图片停留 800 毫秒
                synchronized (activity.speedTestThread) {
                    try {
                        activity.speedTestThread.wait(800l);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }

                break;
            }
        }

        if (callback != null) {
            callback.onEvent();
        }
    }
}
