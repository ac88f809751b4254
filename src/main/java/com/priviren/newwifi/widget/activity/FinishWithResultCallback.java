/*
 * Completion step when the final level differs from the last sample: runs the optional caller
 * callback, then shows the final speed on the UI thread through ShowFinalSpeedRunnable.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class FinishWithResultCallback implements DeviceEvent {

    final FinishRateTestRunnable parent;
    private final DeviceEvent callback;

    FinishWithResultCallback(FinishRateTestRunnable finishRateTestRunnable, DeviceEvent cfg) {
        parent = finishRateTestRunnable;
        callback = cfg;
    }

    @Override
    public final void onEvent() {
        if (callback != null) {
            callback.onEvent();
        }

        parent.activity.runOnUiThread(new ShowFinalSpeedRunnable(this));
    }

}
