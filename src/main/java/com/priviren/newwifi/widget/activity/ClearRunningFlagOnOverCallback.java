/*
 * Passed by DownloadRateListener to onSpeedResult when the test ended without a positive rate;
 * firing it clears the activity's running flag.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * 停止测速时回调，表明测速完全停止.
 */
final class ClearRunningFlagOnOverCallback implements DeviceEvent {

    final DownloadRateListener owner;

    ClearRunningFlagOnOverCallback(DownloadRateListener listener) {
        owner = listener;
    }

    @Override
    public final void onEvent() {
        // 清除标志，表明测速完全停止.
        owner.owner.activity.running = false;
    }

}
