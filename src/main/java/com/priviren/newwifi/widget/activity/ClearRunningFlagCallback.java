/*
 * Completion hook that DownloadRateListener passes to startDownloadTest when the peak rate is
 * positive; firing it clears the activity's running flag.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class ClearRunningFlagCallback implements DeviceEvent {

    final DownloadRateListener owner;

    ClearRunningFlagCallback(DownloadRateListener listener) {
        owner = listener;
    }

    @Override
    public final void onEvent() {
        owner.owner.activity.running = false;
    }

}
