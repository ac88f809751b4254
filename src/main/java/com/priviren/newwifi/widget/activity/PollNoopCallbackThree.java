/*
 * DeviceEvent with an empty onEvent, which DeviceListPollThread passes when it hides the popup
 * after three failed polls in a row.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class PollNoopCallbackThree implements DeviceEvent {
    final DeviceListPollThread poll;

    PollNoopCallbackThree(DeviceListPollThread p) {
        poll = p;
    }

    @Override
    public final void onEvent() {
    }
}
