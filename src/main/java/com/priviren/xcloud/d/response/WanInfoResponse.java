/*
 * Reads the router's WAN port status from a reply. After fillHeader, and only when the inherited
 * success flag is true, each of six WAN_ keys is read independently when present. Absent keys
 * leave Java defaults: 0 for the time, null for strings and the type, false for the two flags.
 * Only the line and net flags have getters.
 */
package com.priviren.xcloud.d.response;

import org.json.JSONObject;

public final class WanInfoResponse extends ConnectionBaseResponse {

    // 连接时间
    private int connectTime;
    // WAN口IP
    private String ip;
    // 连接状态
    private boolean line;
    //上网状态
    private boolean net;
    //mac地址
    private String mac;
    // wan口类型
    private WanType wanType;


    public static WanInfoResponse parse(String json) {
        WanInfoResponse response = new WanInfoResponse();
        fillHeader(json, response);

        if (response.success) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("WAN_ConnectTime")) {
                    response.connectTime = jsonObject.getInt("WAN_ConnectTime");
                }

                if (jsonObject.has("WAN_IP")) {
                    response.ip = jsonObject.getString("WAN_IP");
                }

                if (jsonObject.has("WAN_LINE")) {
                    // True only for exactly 1; 0, 2 or -1 all read as false.
                    response.line = jsonObject.getInt("WAN_LINE") == 1;
                }

                if (jsonObject.has("WAN_NET")) {
                    // Same rule as WAN_LINE: only 1 counts as online.
                    response.net = jsonObject.getInt("WAN_NET") == 1;
                }

                if (jsonObject.has("WAN_MAC")) {
                    response.mac = jsonObject.getString("WAN_MAC");
                }

                if (jsonObject.has("WAN_Type")) {
                    // WanType.fromCode returns null for codes outside 0 to 2, so wanType can be
                    // null even when the key is present.
                    response.wanType = WanType.fromCode(jsonObject.getInt("WAN_Type"));
                }
            } catch (Exception ex) {
                // Fields read before the exception keep their values; later ones stay at their
                // defaults.
                ex.printStackTrace();
            }
        }

        return response;
    }


    public WanInfoResponse() {
    }

    public final boolean getLine() {
        return line;
    }

    public final boolean getNet() {
        return net;
    }
}
