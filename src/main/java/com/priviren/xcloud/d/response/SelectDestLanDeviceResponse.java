/*
 * Parses the reply to selecting a target device into a single Device. After fillHeader, and only
 * when the inherited success flag is true, it copies PcName, PCtype and PcUuid into a new Device
 * when each key is present. It then marks the device not LAN and ONLINE. getDevice returns null
 * when the body was skipped or parsing threw. toString reports the device next to the inherited
 * header and entity fields.
 */
package com.priviren.xcloud.d.response;

import org.json.JSONObject;

import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceStatus;
import com.priviren.xcloud.data.DeviceType;

/**
 * 选择目标局域网设备回应
 */
public final class SelectDestLanDeviceResponse extends ConnectionBaseResponse {
    // 设备
    private Device device;

    public static SelectDestLanDeviceResponse parse(String json) {
        SelectDestLanDeviceResponse response = new SelectDestLanDeviceResponse();
        fillHeader(json, response);

        //返回成功
        if (response.success) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                // Built locally and attached only at the end, so an exception partway leaves
                // response.device null rather than half filled.
                Device device = new Device();

                // 设备名
                if (jsonObject.has("PcName")) {
                    device.setName(jsonObject.getString("PcName"));
                }

                // 设备类型
                if (jsonObject.has("PCtype")) {
                    device.setType(DeviceType.fromCode(jsonObject.getInt("PCtype")));
                }

                // 设备uuid
                if (jsonObject.has("PcUuid")) {
                    device.setUuid(jsonObject.getString("PcUuid"));
                }

                // Applied whatever keys were present; an absent key just means its setter is never
                // called.
                device.setLan(false);
                device.setStatus(DeviceStatus.ONLINE);

                response.device = device;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return response;
    }


    public final Device getDevice() {
        return device;
    }

    @Override
    public final String toString() {
        // The label printed here is SelectDestLanDevResponse, so match on that text when searching
        // logs.
        return "SelectDestLanDevResponse [device=" + device + ", isSuccess="
                + success + ", errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", id=" + id + ", createTime=" + createTime
                + ", lastUpdateTime=" + lastUpdateTime + "]";
    }
}
