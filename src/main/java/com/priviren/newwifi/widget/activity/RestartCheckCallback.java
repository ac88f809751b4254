/*
 * Event hook that starts the activity's download thread again; it holds no state of its own.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class RestartCheckCallback implements DeviceEvent {

    final RouterCheckDownloadRateActivity activity;

    RestartCheckCallback(RouterCheckDownloadRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {
        activity.startDownloadThread();
    }

}
