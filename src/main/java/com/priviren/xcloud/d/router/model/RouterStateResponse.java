/*
 * Carries router state as a NetworkMetric plus a count, both filled through setters. Only count
 * has a getter, and it reads 0 until setCount is called.
 */
package com.priviren.xcloud.d.router.model;

import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.g.status.NetworkMetric;

/**
 * 路由器状态
 */
public final class RouterStateResponse extends RouterBaseResponse {
    private NetworkMetric state;
    private int count;

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setState(NetworkMetric networkMetric) {
        this.state = networkMetric;
    }

    public final int getCount() {
        return count;
    }
}
