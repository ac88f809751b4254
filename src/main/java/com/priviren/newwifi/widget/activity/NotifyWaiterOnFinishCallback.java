/*
 * Same wake-up as NotifyWaiterCallback, but passed with the final result, so RateSampler can go on
 * to its 800 ms hold and then leave the loop.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class NotifyWaiterOnFinishCallback implements DeviceEvent {

    final RateSampler sampler;

    NotifyWaiterOnFinishCallback(RateSampler callback) {
        sampler = callback;
    }

    @Override
    public final void onEvent() {
        // 动画播放结束
        synchronized (sampler.activity.speedTestThread) {
            sampler.activity.speedTestThread.notify();
        }
    }

}
