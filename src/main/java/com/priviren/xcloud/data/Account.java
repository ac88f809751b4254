/*
 * Carries a user's id, name and password together with guest, VIP, expired and registered flags.
 * The constructor takes only the id, name and password, so every flag starts false until its
 * setter is called. Several getters return the same field under different names: the id through
 * getUserId, getAccountId, getKey and getDataVersion, and the name through getName, getUserName,
 * getUsername and getAccountKey. Changing a field therefore changes what all of its aliases
 * return.
 */
package com.priviren.xcloud.data;

import java.io.Serializable;

/**
 * A signed-in (or guest) user of the cloud service. The user name keys its row in t_account; the
 * user id keys its rows in t_setting and t_sync_directory.
 */
public class Account implements Serializable {
    private long userId;
    private String userName;
    private String password;
    private boolean guest;
    private boolean vip;
    private boolean expired;
    private boolean registered;

    /**
     * The password can be replaced later through setPassword; the id and name stay as given here,
     * since this class has no setter for them.
     */
    public Account(long userId, String userName, String password) {
        this.userId = userId;
        this.userName = userName;
        this.password = password;
    }

    public final long getUserId() {
        return userId;
    }

    public final long getAccountId() {
        return userId;
    }

    public final long getKey() {
        return userId;
    }

    /**
     * The version of the user's synced data; it changes exactly when the user does.
     */
    public final long getDataVersion() {
        return userId;
    }

    public final String getName() {
        return userName;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUsername() {
        return userName;
    }

    public final String getAccountKey() {
        return userName;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final boolean isGuest() {
        return guest;
    }

    public final boolean isTourist() {
        return guest;
    }

    public final void setGuest(boolean guest) {
        this.guest = guest;
    }

    public final boolean isVip() {
        return vip;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    public final boolean isExpired() {
        return expired;
    }

    public final void setExpired(boolean expired) {
        this.expired = expired;
    }

    public final boolean isRegistered() {
        return registered;
    }

    public final void setRegistered(boolean registered) {
        this.registered = registered;
    }

    @Override
    public String toString() {
        // Leaves the password out and adds a flag only when it is true; id 7, name u1 with only
        // vip set gives Account[7,u1,vip].
        return "Account[" + userId + "," + userName + (guest ? ",guest" : "") + (vip ? ",vip" : "") + "]";
    }
}
