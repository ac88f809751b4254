/*
 * Wakes RateSampler's waiting thread after an intermediate sample, calling notify on
 * speedTestThread while holding its monitor as notify requires.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class NotifyWaiterCallback implements DeviceEvent {

    final RateSampler sampler;

    NotifyWaiterCallback(RateSampler callback) {
        sampler = callback;
    }

    @Override
    public final void onEvent() {
        synchronized (sampler.activity.speedTestThread) {
            sampler.activity.speedTestThread.notify();
        }
    }

}
