package com.priviren.xcloud.data;

/**
 * A user's avatar, as t_user_avatar keeps it: the local picture and the server's id of it (the
 * md5 the avatar portal names it by).
 */
public class UserAvatar extends BaseEntity {
    private String userName;
    private String path;
    private String md5;

    public UserAvatar(String userName) {
        this.userName = userName;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getMd5() {
        return md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }
}
