/*
 * Runs a speed check on its own thread by calling RouterApi.checkSpeed step by step and reporting
 * each result to the callback. Each successful step uses up one of the retries, with a sleep of
 * intervalMillis between steps, and the last step is sent as finished and reported as STATUS_OVER.
 * A failed step is repeated without using up a step. Three failures in a row send a finishing
 * request and report STATUS_ERROR with count 0.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.g.status.NetworkMetric;
import com.priviren.xcloud.g.status.TaskStatus;
import com.priviren.xcloud.d.router.model.RouterStateResponse;

final class SpeedCheckThread extends Thread {
    private final SpeedCheckCallback callback;
    final RouterApi owner;
    private final NetworkMetric target;
    /**
     * With retries fixed at 1, the first step is already the finishing one, so a normal run makes
     * a single request and reports STATUS_OVER.
     */
    private final int retries;
    private final int intervalMillis;

    SpeedCheckThread(RouterApi owner, NetworkMetric target, SpeedCheckCallback callback) {
        super();
        this.owner = owner;
        this.retries = 1;
        this.target = target;
        this.callback = callback;
        this.intervalMillis = 800;
    }

    @Override
    public final void run() {
        int failures = 0;
        int remaining = this.retries;

        while (remaining > 0) {
            boolean finished = remaining == 1;
            RouterStateResponse response = RouterApi.checkSpeed(this.target, finished);
            if (response.getSuccess()) {
                if (this.callback != null) {
                    if (finished) {
                        this.callback.onStatusChanged(this.target, TaskStatus.STATUS_OVER, response.getCount());
                    } else if (!this.callback.onStatusChanged(this.target, TaskStatus.STATUS_CHECKING, response.getCount())) {
                        // The callback returned false for an intermediate report, so a finishing
                        // request is sent and its count reported as STATUS_CANCELED.
                        RouterStateResponse cancelResponse = RouterApi.checkSpeed(this.target, true);
                        this.callback.onStatusChanged(this.target, TaskStatus.STATUS_CANCELED, cancelResponse.getCount());
                        break;
                    }
                }

                if (--remaining > 0) {
                    try {
                        Thread.sleep(this.intervalMillis);
                        // A successful step resets the failure streak, whether or not the sleep
                        // was interrupted.
                        failures = 0;
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                        failures = 0;
                    }
                } else {
                    failures = 0;
                }
            } else {
                ++failures;
            }

            // Give up after three consecutive failed checks.
            if (failures >= 3) {
                RouterApi.checkSpeed(this.target, true);
                if (this.callback != null) {
                    this.callback.onStatusChanged(this.target, TaskStatus.STATUS_ERROR, 0);
                }
                break;
            }
        }
    }
}
