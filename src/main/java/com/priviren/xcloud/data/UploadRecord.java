package com.priviren.xcloud.data;

/**
 * The record of an avatar the user uploaded: the same row as UserAvatar, where the remote path is
 * what the portal returned for the upload.
 */
public final class UploadRecord extends UserAvatar {

    public UploadRecord(String userName) {
        super(userName);
    }

    public final void setLocalPath(String localPath) {
        setPath(localPath);
    }

    public final String getRemotePath() {
        return getMd5();
    }

    public final void setRemotePath(String remotePath) {
        setMd5(remotePath);
    }
}
