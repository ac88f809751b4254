/*
 * Receives speed-check reports; returning false from a STATUS_CHECKING report makes
 * SpeedCheckThread cancel the run.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.g.status.NetworkMetric;
import com.priviren.xcloud.g.status.TaskStatus;

public interface SpeedCheckCallback {
    boolean onStatusChanged(NetworkMetric metric, TaskStatus status, int count);
}
