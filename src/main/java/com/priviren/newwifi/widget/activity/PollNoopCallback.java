/*
 * DeviceEvent with an empty onEvent, which DeviceListPollThread passes when it opens the loading
 * popup.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class PollNoopCallback implements DeviceEvent {
    final DeviceListPollThread poll;

    PollNoopCallback(DeviceListPollThread p) {
        poll = p;
    }

    @Override
    public final void onEvent() {
    }
}
