/*
 * Completion hook for ShowProgressRunnable2's move to zero; it only forwards the event to the
 * caller's callback and does nothing when that callback is null.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class ForwardCallback implements DeviceEvent {

    final ShowProgressRunnable2 parent;
    private final com.priviren.xcloud.callback.DeviceEvent callback;

    ForwardCallback(ShowProgressRunnable2 showProgressRunnable2,
            com.priviren.xcloud.callback.DeviceEvent cfg) {
        parent = showProgressRunnable2;
        callback = cfg;
    }

    @Override
    public final void onEvent() {
        if (callback != null) {
            callback.onEvent();
        }
    }

}
