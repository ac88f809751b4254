/*
 * Holds the router's basic information: name, system and versions, addresses, rates and product
 * model. Every field is filled through its setter, and only romVersion and productType can be read
 * back through getters. Until a setter runs, strings are null and port and the two rates are 0.
 * The inherited success and error state comes from RouterBaseResponse, but toString prints only
 * this class's own eleven fields.
 */
package com.priviren.xcloud.d.router.model;

import com.priviren.xcloud.d.router.RouterBaseResponse;

/**
 * 获取路由基本信息
 */
public final class RouterBasicInfo extends RouterBaseResponse { // 路由器基本信息
    private String ssid; // 路由器SSID
    private String system; // 路由器系统
    private String systemVersion; // 路由器系统版本
    private String romVersion; // rom版本号
    private String xCloudCoreVersion; // xcloudCorer 版本信息
    private String mac; // 路由器mac地址
    private String ip; // 路由器ip地址
    /**
     * 0 until setPort is called, so a 0 here can also mean no port was supplied.
     */
    private int port; // 路由器端口
    private int uploadRate; // 路由器上传速率
    private int downloadRate; // 路由器下载速率
    private String productType; // 路由器产品型号

    public final void setPort(int port) {
        this.port = port;
    }

    public final void setUploadRate(int uploadRate) {
        this.uploadRate = uploadRate;
    }

    public final void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public final void setDownloadRate(int downloadRate) {
        this.downloadRate = downloadRate;
    }

    public final void setSystem(String system) {
        this.system = system;
    }

    public final String getRomVersion() {
        return romVersion;
    }

    public final void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public final String getProductType() {
        return productType;
    }

    public final void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    /**
     * The setter name capitalises the X while the field starts lowercase; call it by this exact
     * name.
     */
    public final void setXCloudCoreVersion(String xCloudCoreVersion) {
        this.xCloudCoreVersion = xCloudCoreVersion;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Inherited fields such as success and responseType are not printed here.
     */
    @Override
    public final String toString() {
        return "RouterBasicInfo{" +
                "ssid='" + ssid + '\'' +
                ", system='" + system + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", romVersion='" + romVersion + '\'' +
                ", xCloudCoreVersion='" + xCloudCoreVersion + '\'' +
                ", mac='" + mac + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", uploadRate=" + uploadRate +
                ", downloadRate=" + downloadRate +
                ", productType='" + productType + '\'' +
                '}';
    }
}
