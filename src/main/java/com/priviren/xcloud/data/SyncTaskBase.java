package com.priviren.xcloud.data;

/**
 * A background sync job that a service starts and releases.
 */
public abstract class SyncTaskBase {
    public abstract void startSync();

    public abstract void release();
}
