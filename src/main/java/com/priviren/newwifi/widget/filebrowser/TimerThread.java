/*
 * Posts an ElapsedTimeRunnable every timerIntervalMillis while timerRunning is set and the
 * fragment is attached; step is the seconds each tick adds.
 */
package com.priviren.newwifi.widget.filebrowser;

final class TimerThread extends Thread {
    final NetSpeedFragment fragment;
    int step = 1;

    TimerThread(NetSpeedFragment netSpeedFragment) {
        super();
        this.fragment = netSpeedFragment;
    }

    @Override
    public final void run() {
        while (this.fragment.timerRunning) {
            if (this.fragment.isAttached()) {
                this.fragment.getActivity().runOnUiThread(new ElapsedTimeRunnable(this));
            }
            try {
                Thread.sleep(this.fragment.timerIntervalMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
