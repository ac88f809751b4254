/*
 * Handles the ConnectGuard answer for startConnectCheck: when ready it starts the rate monitor,
 * the ready-wait thread, a timer thread if none is alive, and the status view. Ready or not, it
 * clears isActive and the checking flag so the next trigger can check again.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.StateListener;

final class StatusCheckCallback implements StateListener {
    final NetSpeedFragment fragment;

    StatusCheckCallback(NetSpeedFragment netSpeedFragment) {
        this.fragment = netSpeedFragment;
    }

    @Override
    public final void onStateChanged(boolean ready) {
        if (ready) {
            this.fragment.startMonitor();
            this.fragment.startWaitReady();
            if (this.fragment.timerThread == null || !this.fragment.timerThread.isAlive()) {
                this.fragment.timerRunning = true;
                this.fragment.timerThread = new TimerThread(this.fragment);
                this.fragment.timerThread.start();
            }
            if (!this.fragment.netStatusView.isRunning()) {
                this.fragment.netStatusView.start();
            }
        }
        if (this.fragment.isActive) {
            this.fragment.isActive = false;
        }
        this.fragment.checking = false;
    }
}
