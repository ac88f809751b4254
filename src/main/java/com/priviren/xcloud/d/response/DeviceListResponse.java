/*
 * Builds the list of devices found on the local network from a discovery reply. After fillHeader,
 * and only when the inherited success flag is true, each element of the List array becomes a
 * Device. Each one is marked LAN and ONLINE and then passed through the client listener's filter
 * from AppState, when one is set. The list is created in the constructor and returned by reference
 * from getDevices. A failed or skipped parse leaves it empty.
 */
package com.priviren.xcloud.d.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DeviceFilter;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceStatus;
import com.priviren.xcloud.data.DeviceType;

/**
 * 局域网查找设备响应
 */
public final class DeviceListResponse extends ConnectionBaseResponse {

    private List devices;

    public static DeviceListResponse parse(String json) {
        DeviceListResponse response = new DeviceListResponse();
        fillHeader(json, response);

        if (response.success) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("List")) {
                    // The cast throws if List is not an array; the catch below then leaves the
                    // list empty.
                    JSONArray jsonArray = (JSONArray) jsonObject.get("List");

                    // Read once before the loop, so every entry is judged by the same filter.
                    DeviceFilter filter = AppState.getInstance().getClientListener();

                    int cnt = jsonArray.length();
                    for (int i = 0; i < cnt; i++) {
                        // Each entry needs ACNetWorkName, ULInnerIP, USInnerPort, PCtype and
                        // ACUUID. A missing one throws and ends the whole loop: devices added from
                        // earlier entries stay and later entries are dropped.
                        JSONObject json1 = (JSONObject) jsonArray.get(i);

                        String deviceHame         = json1.getString("ACNetWorkName"); // 设备名称
                        String deviceNativeIp     = json1.getString("ULInnerIP"); // 本地设备IP
                        int deviceVisitPort       = json1.getInt("USInnerPort"); // 设备端口
                        int devicePcType          = json1.getInt("PCtype"); // 设备操作系统
                        String deviceUuid         = json1.getString("ACUUID"); // 设备uuid
                        // PCVersion is optional; without it the device version is 0.
                        int version = 0;
                        if (json1.has("PCVersion")) {
                            version = json1.getInt("PCVersion"); // 设备版本号
                        }

                        Device device = new Device();
                        device.setName(deviceHame);
                        device.setIp(deviceNativeIp);
                        device.setPort(deviceVisitPort);
                        device.setType(DeviceType.fromCode(devicePcType));
                        device.setUuid(deviceUuid);
                        // Discovery results are always flagged LAN. SelectDestLanDeviceResponse
                        // flags its device as not LAN.
                        device.setLan(true);
                        device.setStatus(DeviceStatus.ONLINE);
                        device.setVersion(version);

                        // 有过滤器时只保留被接受的设备
                        if (filter != null) {
                            if (filter.accept(device)) {
                                response.devices.add(device);
                            }
                        } else {
                            response.devices.add(device);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return response;
    }


    public DeviceListResponse() {
        // Created here so parse can add to it and getDevices never returns null.
        devices = new ArrayList<>();
    }

    public final List getDevices() {
        return devices;
    }
}
