package com.priviren.xcloud.data;

/**
 * How a device is reached: on the local network or through the internet.
 */
public enum NetworkType {
    LAN,
    INTERNET
}
