package com.priviren.newwifi.widget.filebrowser;

/**
 * Polls once a second until the connection time is ready. It then seeds secondsCounter and reveals
 * the elapsed-time views.
 */
final class ReadyWaitThread extends Thread {
    final NetSpeedFragment fragment;

    ReadyWaitThread(NetSpeedFragment netSpeedFragment) {
        super();
        this.fragment = netSpeedFragment;
    }

    @Override
    public final void run() {
        // Only readiness ends this loop. An interrupt is printed and polling goes on.
        while (!this.fragment.downloadSpeedTask.getConnectionTime().getSuccess()) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.fragment.secondsCounter = this.fragment.downloadSpeedTask.getConnectionTime().getConnectTime();
        // secondsCounter is set before deviceReady, so ticks never add to an unseeded count.
        this.fragment.deviceReady = true;
        this.fragment.getActivity().runOnUiThread(new ShowViewsRunnable(this));
    }
}
