/*
 * Describes one device connected to the router. It holds the device's identity, link frequency,
 * three access-blocking flags, traffic rates and totals, and bandwidth limits. The no-arg
 * constructor leaves every field at its Java default. The full constructor fills every field
 * except the flags, which it forces to false. Setters cover identity, frequency and flags only:
 * ip, connectedTime, rates, totals and limits are written only by the full constructor. Of those,
 * only the two bandwidth limits have getters; the rest are read only by toString.
 */
package com.priviren.xcloud.d.router.model;

import com.priviren.xcloud.d.router.RouterBaseResponse;

public final class RouterConnectDeviceNew extends RouterBaseResponse { // 已连接设备
    private String mac; // 设备的mac地址
    private String ip; // 设备的ip地址
    /**
     * false unless setDisabledNet(true) is called; both constructors leave it false.
     */
    private boolean disabledNet; // 是否限制联网
    private boolean disabledConnectRouter24G; // 是否阻止2.4G连接
    private boolean disabledConnectRouter5G; // 是否阻止5G连接
    /**
     * null after the no-arg constructor until setFrequency runs; getFrequency can return null.
     */
    private ConnectFrequency frequency; // 串流方式 wifi/有线
    private String deviceName; // 设备名称
    private String nickName; // 设备别称
    private long connectedTime; // 连接时间
    private String deviceBrand; // 设备的品牌
    private String deviceType; // 设备类型
    private int curUploadRate; // 当前上传速率
    private int curDownloadRate; // 当前下载速率
    private int averageUploadRate; // 平均上传速率
    private int averageDownloadRate; // 平均下载速率
    private int peakUploadRate; // 最大上传速率
    private int peakDownloadRate; // 最大下载速率
    /**
     * The two totals are long, unlike the int rates, so counts beyond the int range fit here.
     */
    private long totalUploadFlow; // 总计上传流量
    private long totalDownloadFlow; // 总计下载流量
    /**
     * The full constructor stores the minimum and maximum as given, with no check of their order.
     */
    private int bandWidthLimitMin; // 带宽限制最小值
    private int bandWidthLimitMax; // 带宽限制最大值


    /**
     * Leaves strings and frequency null, numbers 0 and flags false, for building a device through
     * the setters.
     */
    public RouterConnectDeviceNew() {
    }

    /**
     * Takes eighteen arguments by position. Many neighbours share a type; for example
     * curUploadRate and curDownloadRate are both int. A swapped pair still compiles, so check the
     * order against the field list when changing a call.
     */
    public RouterConnectDeviceNew(String mac, String ip,
                                  ConnectFrequency frequency, String deviceName, String nickName,
                                  long connectedTime, String deviceBrand, String deviceType,
                                  int curUploadRate, int curDownloadRate, int averageUploadRate,
                                  int averageDownloadRate, int peakUploadRate,
                                  int peakDownloadRate, long totalUploadFlow,
                                  long totalDownloadFlow, int bandWidthLimitMin,
                                  int bandWidthLimitMax) {
        // Runs RouterBaseResponse's initialisers, so success starts false and responseType at
        // ErrorCode.UNKONW.
        super();
        this.mac = mac;
        this.ip = ip;
        // The three flags are not parameters; every fully built device starts unblocked.
        this.disabledNet = false;
        this.disabledConnectRouter24G = false;
        this.disabledConnectRouter5G = false;
        this.frequency = frequency;
        this.deviceName = deviceName;
        this.nickName = nickName;
        this.connectedTime = connectedTime;
        this.deviceBrand = deviceBrand;
        this.deviceType = deviceType;
        this.curUploadRate = curUploadRate;
        this.curDownloadRate = curDownloadRate;
        this.averageUploadRate = averageUploadRate;
        this.averageDownloadRate = averageDownloadRate;
        this.peakUploadRate = peakUploadRate;
        this.peakDownloadRate = peakDownloadRate;
        this.totalUploadFlow = totalUploadFlow;
        this.totalDownloadFlow = totalDownloadFlow;
        this.bandWidthLimitMin = bandWidthLimitMin;
        this.bandWidthLimitMax = bandWidthLimitMax;
    }

    public final void setFrequency(ConnectFrequency frequency) {
        this.frequency = frequency;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final void setDisabledNet(boolean disabledNet) {
        this.disabledNet = disabledNet;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final void setDisabledConnectRouter24G(boolean disabledConnectRouter24G) {
        this.disabledConnectRouter24G = disabledConnectRouter24G;
    }

    public final String getMac() {
        return mac;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setDisabledConnectRouter5G(boolean disabledConnectRouter5G) {
        this.disabledConnectRouter5G = disabledConnectRouter5G;
    }

    public final void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public final boolean getDisabledNet() {
        return disabledNet;
    }

    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public final boolean getDisabledConnectRouter24G() {
        return disabledConnectRouter24G;
    }

    public final boolean getDisabledConnectRouter5G() {
        return disabledConnectRouter5G;
    }

    public final ConnectFrequency getFrequency() {
        return frequency;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getDeviceBrand() {
        return deviceBrand;
    }

    public final String getDeviceType() {
        return deviceType;
    }

    public final int getBandWidthLimitMin() {
        return bandWidthLimitMin;
    }

    public final int getBandWidthLimitMax() {
        return bandWidthLimitMax;
    }

    @Override
    public final String toString() {
        // Prints every field, including the inherited outcome and the BaseEntity id and
        // timestamps.
        return "RouterConnectDeviceNew [mac=" + mac + ", ip=" + ip
                + ", disabledNet=" + disabledNet
                + ", disabledConnectRouter24G=" + disabledConnectRouter24G
                + ", disabledConnectRouter5G=" + disabledConnectRouter5G
                + ", frequency=" + frequency + ", deviceName=" + deviceName
                + ", nickName=" + nickName + ", connectedTime=" + connectedTime
                + ", deviceBrand=" + deviceBrand + ", deviceType=" + deviceType
                + ", curUploadRate=" + curUploadRate + ", curDownloadRate="
                + curDownloadRate + ", averageUploadRate=" + averageUploadRate
                + ", averageDownloadRate=" + averageDownloadRate
                + ", peakUploadRate=" + peakUploadRate + ", peakDownloadRate="
                + peakDownloadRate + ", totalUploadFlow=" + totalUploadFlow
                + ", totalDownloadFlow=" + totalDownloadFlow
                + ", bandWidthLimitMin=" + bandWidthLimitMin
                + ", bandWidthLimitMax=" + bandWidthLimitMax + ", isSuccess="
                + success + ", responseType=" + responseType + ", errorMsg="
                + errorMsg + ", id=" + id + ", createTime=" + createTime
                + ", lastUpdateTime=" + lastUpdateTime + "]";
    }

}
