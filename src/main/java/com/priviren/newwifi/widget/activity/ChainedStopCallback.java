/*
 * Second step of FinishRateTestRunnable's zero-first path: fired by the move to zero, it moves the
 * bar to the stored level and chains ChainedStopCallbackDone, carrying the caller's callback along
 * unchanged.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class ChainedStopCallback implements DeviceEvent {

    final FinishRateTestRunnable parent;
    private final int level;
    private final DeviceEvent callback;

    ChainedStopCallback(FinishRateTestRunnable finishRateTestRunnable, int i, DeviceEvent cfg) {
        parent = finishRateTestRunnable;
        level = i;
        callback = cfg;
    }

    @Override
    public final void onEvent() {
        // 回零后再转到最终刻度
        parent.activity.progressBar.setProgressWithCallback(level, new ChainedStopCallbackDone(this, callback));
    }

}
