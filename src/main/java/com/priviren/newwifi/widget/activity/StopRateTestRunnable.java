/*
 * Starts stopping the test display by moving the bar to zero; the flag picks the message
 * ShowStopStatusRunnable shows once StopRateTestCallback fires.
 */
package com.priviren.newwifi.widget.activity;

final class StopRateTestRunnable implements Runnable {

    final RouterCheckDownloadRateActivity activity;
    private final boolean flag;

    StopRateTestRunnable(RouterCheckDownloadRateActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // 转动条回0
        activity.progressBar.setProgressWithCallback(0, new StopRateTestCallback(this, flag));
    }

}
