package com.priviren.xcloud.data;

/**
 * The permission a connection to a device was made with: signed in to the device, or not.
 */
public enum AuthType {
    TYPE_AUTHENTICATION,
    TYPE_NOT_AUTHENTICATION
}
