/*
 * DeviceEvent with an empty onEvent, which DeviceListPollThread passes when it hides the popup
 * after a successful poll.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class PollNoopCallbackTwo implements DeviceEvent {
    final DeviceListPollThread poll;

    PollNoopCallbackTwo(DeviceListPollThread p) {
        poll = p;
    }

    @Override
    public final void onEvent() {
    }
}
