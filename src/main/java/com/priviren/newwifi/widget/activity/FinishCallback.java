/*
 * Fired after FinishRateTestRunnable moves the bar to an intermediate level; it marks the activity
 * stopped and queues ShowProgressRunnable2 on the UI thread with the same value and callback.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class FinishCallback implements DeviceEvent {

    final FinishRateTestRunnable parent;
    private final com.priviren.xcloud.callback.DeviceEvent callback;
    private final long durationMs;

    FinishCallback(FinishRateTestRunnable finishRateTestRunnable, long ms,
            com.priviren.xcloud.callback.DeviceEvent cfg) {
        parent = finishRateTestRunnable;
        durationMs = ms;
        callback = cfg;
    }

    @Override
    public final void onEvent() {
        parent.activity.stopped = true;
        parent.activity.runOnUiThread(new ShowProgressRunnable2(this, durationMs, callback));
    }

}
