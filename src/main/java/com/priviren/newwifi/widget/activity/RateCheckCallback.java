/*
 * Event callback that starts the activity's download thread when fired. It carries no data and
 * does nothing else.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * A callback for checking download speed.
 */
final class RateCheckCallback implements DeviceEvent {

    final RouterCheckDownloadRateActivity activity;

    RateCheckCallback(RouterCheckDownloadRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent() {
        activity.startDownloadThread();
    }
}
