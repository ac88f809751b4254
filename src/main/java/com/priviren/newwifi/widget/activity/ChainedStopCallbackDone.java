/*
 * Last step of that zero-first path: runs the caller's optional callback first, then queues
 * ShowFinalResultRunnable on the UI thread to show the final rate.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class ChainedStopCallbackDone implements DeviceEvent {

    final ChainedStopCallback parent;
    private final DeviceEvent callback;

    ChainedStopCallbackDone(ChainedStopCallback chainedStopCallback, DeviceEvent cfg) {
        parent = chainedStopCallback;
        callback = cfg;
    }

    @Override
    public final void onEvent() {
        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.onEvent();
        }
        parent.parent.activity.runOnUiThread(new ShowFinalResultRunnable(this));
    }

}
