/*
 * Two callbacks: one takes a Device with its online flag, and onDismiss takes no arguments.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.data.Device;

public interface DeviceStateListener {
    void onDeviceState(Device device, boolean online);

    void onDismiss();
}
