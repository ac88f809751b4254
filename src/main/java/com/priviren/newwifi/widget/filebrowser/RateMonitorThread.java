/*
 * Polls the router's WAN transmission rate every wanPollMillis while monitorRunning is set and
 * passes each reading to showRate.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.d.router.model.RouterTransmissionRate;
import com.priviren.xcloud.d.router.model.TransmissionConnectType;

final class RateMonitorThread extends Thread {
    final NetSpeedFragment fragment;

    RateMonitorThread(NetSpeedFragment netSpeedFragment) {
        super();
        this.fragment = netSpeedFragment;
    }

    @Override
    public final void run() {
        while (this.fragment.monitorRunning) {
            int rate;
            int level;
            RouterTransmissionRate transmissionRate = this.fragment.downloadSpeedTask.getTransmissionRate(TransmissionConnectType.WAN);
            // A failed query shows 0; on success the download rate is used both as the graph level
            // and as the text value.
            if (transmissionRate.getSuccess()) {
                rate = transmissionRate.getDownloadRate();
                level = transmissionRate.getDownloadRate();
            } else {
                level = 0;
                rate = 0;
            }
            this.fragment.showRate(rate, level);
            try {
                Thread.sleep(this.fragment.wanPollMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
