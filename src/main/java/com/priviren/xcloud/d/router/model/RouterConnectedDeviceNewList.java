/*
 * Holds the list of connected devices for a router response. setDevices stores the caller's list
 * by reference, and getDevices returns that same list, or null before any set. toString prints it
 * under the label routerConnectDeviceList, plus the inherited outcome and entity fields.
 */
package com.priviren.xcloud.d.router.model;

import java.util.List;

import com.priviren.xcloud.d.router.RouterBaseResponse;

public final class RouterConnectedDeviceNewList extends RouterBaseResponse { // 已连接设备列表
    private List devices;


    public final void setDevices(List devices) {
        this.devices = devices;
    }

    public final List getDevices() {
        return devices;
    }

    @Override
    public final String toString() {
        return "RouterConnectedDeviceNewList [routerConnectDeviceList="
                + devices + ", isSuccess=" + success
                + ", responseType=" + responseType + ", errorMsg="
                + errorMsg + ", id=" + id + ", createTime=" + createTime
                + ", lastUpdateTime=" + lastUpdateTime + "]";
    }

}
