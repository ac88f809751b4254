/*
 * Completion hook for ResetViewsRunnable's move to zero; it forwards the event to the caller's
 * callback, and a null callback means nothing happens.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class ForwardCompletionCallback implements DeviceEvent {

    final ResetViewsRunnable parent;
    private final com.priviren.xcloud.callback.DeviceEvent callback;

    ForwardCompletionCallback(ResetViewsRunnable resetViewsRunnable,
            com.priviren.xcloud.callback.DeviceEvent cfg) {
        parent = resetViewsRunnable;
        callback = cfg;
    }

    @Override
    public final void onEvent() {
        if (callback != null) {
            callback.onEvent();
        }
    }

}
