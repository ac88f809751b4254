/*
 * Holds one synced folder row: the owning user's id and the folder path. getPath and setPath are a
 * second name for the same directoryPath field, so either pair reads and writes one value.
 */
package com.priviren.xcloud.data;

/**
 * A local folder one user syncs to the device, as t_sync_directory keeps it.
 */
public final class SyncDirectory extends BaseEntity {
    private long userId;
    private String directoryPath;

    public final long getUserId() {
        return userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final String getDirectoryPath() {
        return directoryPath;
    }

    public final void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public final String getPath() {
        return directoryPath;
    }

    public final void setPath(String path) {
        this.directoryPath = path;
    }
}
