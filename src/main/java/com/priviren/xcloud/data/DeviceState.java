/*
 * Holds a router's last reported disk status, free and total space in GB, model, USB key and album
 * sync support, each set one at a time through setters. getStatus is a second name for
 * getDiskStatus. equals and hashCode use the same six fields, so a fresh report with identical
 * values compares equal to the stored one even when it is a different object.
 */
package com.priviren.xcloud.data;

import com.priviren.xcloud.status.DiskStatus;

import java.io.Serializable;

/**
 * What a connected router last reported about itself: its disk, free space, model, USB key and
 * whether it can sync albums. Two states are equal when all of these are equal.
 */
public final class DeviceState implements Serializable {
    private DiskStatus diskStatus;
    private double freeSpaceGb;
    private double totalSpaceGb;
    private String model;
    private String usbKey;
    private boolean syncSupported;

    public final DiskStatus getDiskStatus() {
        return diskStatus;
    }

    public final DiskStatus getStatus() {
        return diskStatus;
    }

    public final void setDiskStatus(DiskStatus diskStatus) {
        this.diskStatus = diskStatus;
    }

    public final double getFreeSpaceGb() {
        return freeSpaceGb;
    }

    public final void setFreeSpaceGb(double freeSpaceGb) {
        this.freeSpaceGb = freeSpaceGb;
    }

    public final double getTotalSpaceGb() {
        return totalSpaceGb;
    }

    public final void setTotalSpaceGb(double totalSpaceGb) {
        this.totalSpaceGb = totalSpaceGb;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setUsbKey(String usbKey) {
        this.usbKey = usbKey;
    }

    public final void setSyncSupported(boolean syncSupported) {
        this.syncSupported = syncSupported;
    }

    public final String getModel() {
        return model;
    }

    public final String getUsbKey() {
        return usbKey;
    }

    public final boolean isSyncSupported() {
        return syncSupported;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceState)) {
            return false;
        }
        DeviceState s = (DeviceState) o;
        // model and usbKey are compared with Objects.equals, so a null on both sides counts as
        // equal and a null on one side only does not.
        return diskStatus == s.diskStatus && freeSpaceGb == s.freeSpaceGb && totalSpaceGb == s.totalSpaceGb
                && syncSupported == s.syncSupported && java.util.Objects.equals(model, s.model)
                && java.util.Objects.equals(usbKey, s.usbKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, boxing the doubles and the flag.
        return java.util.Objects.hash(diskStatus, freeSpaceGb, totalSpaceGb, model, usbKey, syncSupported);
    }
}
