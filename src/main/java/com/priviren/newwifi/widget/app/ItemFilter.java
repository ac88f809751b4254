/*
 * Device filter set as the app manager's client listener at startup; a device passes only when
 * DeviceType.isSupported accepts its type.
 */
package com.priviren.newwifi.widget.app;

import com.priviren.xcloud.callback.DeviceFilter;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceType;

final class ItemFilter implements DeviceFilter {
    final NewWifiApplicationExp application;

    ItemFilter(NewWifiApplicationExp newWifiApplicationExp) {
        this.application = newWifiApplicationExp;
    }

    @Override
    public final boolean accept(Device device) {
        return DeviceType.isSupported(device.getType());
    }
}
