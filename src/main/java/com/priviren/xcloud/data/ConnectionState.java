package com.priviren.xcloud.data;

/**
 * Where the app's link to one device stands.
 */
public enum ConnectionState {
    DISCONNECT,
    WAITING,
    CONNECTING,
    CONNECTED
}
