/*
 * Waits for the router to report its connection time, then seeds the uptime counter, sets
 * deviceReady so timer ticks start counting, and shows the time views.
 */
package com.priviren.newwifi.widget.filebrowser;

final class ReadyWaitThread extends Thread {
    final NetSpeedFragment fragment;

    ReadyWaitThread(NetSpeedFragment netSpeedFragment) {
        super();
        this.fragment = netSpeedFragment;
    }

    @Override
    public final void run() {
        // Readiness ends this loop; an interrupt is printed and ends the thread without revealing the views.
        while (!this.fragment.downloadSpeedTask.getConnectionTime().getSuccess()) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // A fresh query supplies the seconds; the attach check keeps a detached fragment from
        // posting.
        this.fragment.secondsCounter = this.fragment.downloadSpeedTask.getConnectionTime().getConnectTime();
        this.fragment.deviceReady = true;
        if (this.fragment.isAttached())
            this.fragment.getActivity().runOnUiThread(new ShowViewsRunnable(this));
    }
}
