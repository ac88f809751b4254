/*
 * Redraws its ScanImageView about every frameDelay milliseconds while the view's running flag
 * stays true. An interrupt from stopScan ends a sleep early, so the flag is checked again.
 */
package com.priviren.newwifi.widget.expand;

final class ScanRefreshThread extends Thread {
    final ScanImageView view;
    ScanRefreshThread(ScanImageView scanImageView) {
        super();
        view = scanImageView;
    }
    @Override
    public final void run() {
        while (view.running) {
            view.postInvalidate();
            try {
                Thread.sleep(view.frameDelay);
            } catch (InterruptedException interruptedexception) {
            }
        }
    }
}
