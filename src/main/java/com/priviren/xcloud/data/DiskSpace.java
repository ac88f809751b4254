package com.priviren.xcloud.data;

import java.io.Serializable;

/**
 * Total and free space of a device's disk, in GB.
 */
public final class DiskSpace implements Serializable {
    private final double total;
    private final double free;

    public DiskSpace(double total, double free) {
        this.total = total;
        this.free = free;
    }

    public final double getTotal() {
        return total;
    }

    public final double getFree() {
        return free;
    }
}
