package com.priviren.newwifi.widget.activity;

final class VideoFrameLoopThread extends Thread {
    final RouterVideoSurveillanceActivity owner;

    VideoFrameLoopThread(final RouterVideoSurveillanceActivity arg2) {
        super();
        owner = arg2;
    }

    /**
     * Calls refreshStreamState about once per second until streaming is cleared. An interrupt only cuts
     * one sleep short.
     */
    public final void run() {
        while (owner.streaming) {
            owner.refreshStreamState();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {
            }
        }
    }
}
