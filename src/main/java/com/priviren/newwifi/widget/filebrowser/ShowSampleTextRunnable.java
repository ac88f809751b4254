/*
 * Shows sampleValues at the current sampleCount as the peak speed text, then advances sampleCount;
 * doing both on the UI thread keeps the shown index and the counter RateSampleRunnable waits on in
 * step.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.image.FileUtils;

final class ShowSampleTextRunnable implements Runnable {
    final RateSampleRunnable thread;

    ShowSampleTextRunnable(RateSampleRunnable rateSampleRunnable) {
        this.thread = rateSampleRunnable;
    }

    @Override
    public final void run() {
        this.thread.fragment.peakSpeed.setText(new StringBuilder(String.valueOf(FileUtils.formatSize(this.thread.fragment.sampleValues[this.thread.fragment.sampleCount], 1))).append("/S").toString());
        NetSpeedFragment netSpeedFragment = this.thread.fragment;
        netSpeedFragment.sampleCount = netSpeedFragment.sampleCount + 1;
    }
}
