/*
 * While TestActivity's scanning flag stays set, adds one random speed value between 0 and 5 * 1024
 * * 1024 from RandomUtil to its status view about once per second.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.image.RandomUtil;

final class TestCaptureThread extends Thread {
    final TestActivity activity;

    TestCaptureThread(final TestActivity arg2) {
        super();
        activity = arg2;
    }

    public final void run() {
        while (activity.scanning) {
            activity.statusView.addSpeed(RandomUtil.randomInt(0, 5 * 1024 * 1024));

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
