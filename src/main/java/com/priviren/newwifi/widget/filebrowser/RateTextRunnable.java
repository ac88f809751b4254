/*
 * Applies one rate reading on the UI thread: level feeds the status graph, and rawRate is
 * formatted by FileUtils.formatSize with "/S" appended as the download speed text.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.image.FileUtils;

final class RateTextRunnable implements Runnable {
    final NetSpeedFragment fragment;
    private final int level;
    private final int rawRate;

    RateTextRunnable(NetSpeedFragment netSpeedFragment, int level, int rawRate) {
        this.fragment = netSpeedFragment;
        this.level = level;
        this.rawRate = rawRate;
    }

    @Override
    public final void run() {
        this.fragment.netStatusView.addSpeed(this.level);
        this.fragment.downSpeedText.setText(new StringBuilder(String.valueOf(FileUtils.formatSize(this.rawRate, 1))).append("/S").toString());
    }
}
