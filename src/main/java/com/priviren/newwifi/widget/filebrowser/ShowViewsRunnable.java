/*
 * Reveals the uptime text and its label on the UI thread once ReadyWaitThread has seeded the
 * counter.
 */
package com.priviren.newwifi.widget.filebrowser;

final class ShowViewsRunnable implements Runnable {
    final ReadyWaitThread thread;

    ShowViewsRunnable(ReadyWaitThread readyWaitThread) {
        this.thread = readyWaitThread;
    }

    @Override
    public final void run() {
        this.thread.fragment.timeDisplay.setVisibility(0);
        this.thread.fragment.timeLabel.setVisibility(0);
    }
}
