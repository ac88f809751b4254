/*
 * Holds what is known of one device: address and port, type, LAN flag, credentials, version, row
 * id and three separate kinds of status. DeviceStatus says whether the device answers,
 * ConnectionState says where the app's link stands, and MountStatus says where its disk mount
 * check stands. These start at OFFLINE, DISCONNECT and STATUS_INIT_AND_CHECKING, and each changes
 * only through its own setters. Many getters are aliases: the name, ip, user name, type and device
 * state each come back under several names, so a change made through one setter shows through all
 * of them. Disk space is derived from the DeviceState and not stored.
 */
package com.priviren.xcloud.data;

import com.priviren.xcloud.status.MountStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * A router or PC the app can connect to, as the LAN search, the server's device list or
 * t_pc_device knows it. The key (the device's uuid) is its identity everywhere: getId,
 * getDeviceId, getRouterId and getIdentifier all give it. setId takes the row id in t_pc_device.
 */
public class Device implements Serializable {
    /**
     * Row id in t_pc_device, written by setId; no getter in this class returns it, since getId
     * returns the key.
     */
    private long rowId;
    private String key;
    private String name;
    private String ip;
    private int port;
    /**
     * Defaults to OFFLINE, so a device built with the empty constructor does not count as online
     * until a status is set.
     */
    private DeviceStatus status = DeviceStatus.OFFLINE;
    private DeviceType type;
    private boolean lan;
    private int version;
    private int slot;
    private String userName;
    private String password;
    private String identifyCode;
    private Date createTime;
    private Date lastUpdateTime;
    private ConnectionState connectionState = ConnectionState.DISCONNECT;
    private MountStatus mountStatus = MountStatus.STATUS_INIT_AND_CHECKING;
    /**
     * Null until setDeviceState is called; getDiskSpace checks for that, but getDeviceInfo,
     * getDiskInfo and the other aliases pass the null on.
     */
    private DeviceState deviceState;

    public Device() {
    }

    /**
     * The connection, mount and device state fields keep their defaults here; the LAN flag starts
     * false, so getNetworkType reports INTERNET until setLan(true) is called.
     */
    public Device(String name, String ip, int port, DeviceStatus status, String key, DeviceType type) {
        this.name = name;
        this.ip = ip;
        this.port = port;
        this.status = status;
        this.key = key;
        this.type = type;
    }

    /**
     * Takes the row id, not the key; getId below returns the key, so setId followed by getId does
     * not give back the number that was set.
     */
    public final void setId(long rowId) {
        this.rowId = rowId;
    }

    public final String getId() {
        return key;
    }

    public final String getKey() {
        return key;
    }

    public final String getDeviceKey() {
        return key;
    }

    public final String getDeviceId() {
        return key;
    }

    public final String getRouterId() {
        return key;
    }

    public final String getIdentifier() {
        return key;
    }

    public final String getUuid() {
        return key;
    }

    public final void setUuid(String uuid) {
        this.key = uuid;
    }

    public final String getName() {
        return name;
    }

    public final String getDeviceName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Overwrites the same name field that setName writes.
     */
    public final void setWorkName(String workName) {
        this.name = workName;
    }

    public final String getIp() {
        return ip;
    }

    public final String getIpAddress() {
        return ip;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final int getPort() {
        return port;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final DeviceStatus getStatus() {
        return status;
    }

    public final void setStatus(DeviceStatus status) {
        this.status = status;
    }

    /**
     * Only ONLINE counts; a null status also gives false.
     */
    public final boolean isOnline() {
        return status == DeviceStatus.ONLINE;
    }

    public final DeviceType getType() {
        return type;
    }

    public final DeviceType getDeviceType() {
        return type;
    }

    public final void setType(DeviceType type) {
        this.type = type;
    }

    public final boolean isLan() {
        return lan;
    }

    public final boolean isLanDevice() {
        return lan;
    }

    public final void setLan(boolean lan) {
        this.lan = lan;
    }

    /**
     * A device found on the LAN is reached there; any other through the internet.
     */
    public final NetworkType getNetworkType() {
        return lan ? NetworkType.LAN : NetworkType.INTERNET;
    }

    public final NetworkType getConnectionType() {
        return getNetworkType();
    }

    /**
     * Gives the enum constant's name, LAN or INTERNET, which is the same text
     * getConnectionTypeName returns, since both derive from the one lan flag.
     */
    public final String getNetworkTypeName() {
        return getNetworkType().name();
    }

    public final String getConnectionTypeName() {
        return getConnectionType().name();
    }

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final int getSlot() {
        return slot;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUsername() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setUsername(String userName) {
        this.userName = userName;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getIdentifyCode() {
        return identifyCode;
    }

    public final void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public final Date getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public final Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public final ConnectionState getConnectionState() {
        return connectionState;
    }

    /**
     * Sets the link state directly; setConnected below maps a boolean onto the two end states.
     */
    public final void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public final void setConnected(boolean connected) {
        // Collapses to the two end states only: false gives DISCONNECT and never WAITING or
        // CONNECTING.
        this.connectionState = connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECT;
    }

    public final MountStatus getMountStatus() {
        return mountStatus;
    }

    public final MountStatus getMountInfo() {
        return mountStatus;
    }

    public final void setMountStatus(MountStatus mountStatus) {
        this.mountStatus = mountStatus;
    }

    public final DeviceState getDeviceState() {
        return deviceState;
    }

    public final void setDeviceState(DeviceState deviceState) {
        this.deviceState = deviceState;
    }

    public final DeviceState getDeviceInfo() {
        return deviceState;
    }

    public final DeviceState getDeviceConfig() {
        return deviceState;
    }

    public final DeviceState getDiskInfo() {
        return deviceState;
    }

    public final DeviceState getUsbInfo() {
        return deviceState;
    }

    /**
     * Null until the device has reported its state.
     */
    public final DiskSpace getDiskSpace() {
        // Builds a new DiskSpace on every call from the state's total and free GB, passing total
        // first to match the constructor. For example, a total of 931.5 and a free value of 200.0
        // give getTotal 931.5 and getFree 200.0.
        return deviceState == null ? null : new DiskSpace(deviceState.getTotalSpaceGb(), deviceState.getFreeSpaceGb());
    }
}
