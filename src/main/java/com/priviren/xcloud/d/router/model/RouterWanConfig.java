/*
 * Holds the router's WAN configuration: connection time, address, line and net state, MAC and
 * access mode. Every field has a setter but only connectTime can be read back. Unset fields stay
 * 0, null or false. Values are set directly as booleans and an enum rather than parsed from codes.
 */
package com.priviren.xcloud.d.router.model;

import com.priviren.xcloud.d.router.RouterBaseResponse;

public final class RouterWanConfig extends RouterBaseResponse { // 外网配置信息
    private int connectTime; // 路由连接时间
    private String ip; // 外网ip
    private boolean line; // 线路是否连接成功
    private boolean net; // 是否能上网
    private String mac; // 外网mac地址
    private WanConnectType wanType; // 外网类型

    public final void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    public final void setWanType(WanConnectType wanType) {
        this.wanType = wanType;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final void setLine(boolean line) {
        this.line = line;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setNet(boolean net) {
        this.net = net;
    }

    public final int getConnectTime() {
        return connectTime;
    }
}
