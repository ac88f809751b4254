/*
 * Completion hook for StopRateTestRunnable's move to zero; it carries the flag forward and posts
 * ShowStopStatusRunnable to the UI thread to show the stop message.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class StopRateTestCallback implements DeviceEvent {

    final StopRateTestRunnable parent;
    private final boolean flag;

    StopRateTestCallback(StopRateTestRunnable stopRateTestRunnable, boolean flag) {
        parent = stopRateTestRunnable;
        this.flag = flag;
    }

    @Override
    public final void onEvent() {
        parent.activity.runOnUiThread(new ShowStopStatusRunnable(this, flag));
    }

}
