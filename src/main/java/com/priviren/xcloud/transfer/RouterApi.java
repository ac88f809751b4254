/*
 * Sends commands to a router through CloudConnectionHelper and turns each JSON reply into a typed
 * result object. Every reply first goes through parseResponse. Command-specific fields are read
 * only when the header reports success; otherwise the error type and message are copied onto the
 * result. The only place routerId is set is a successful login, so login must come before the
 * per-router commands that send it. Speed checks run on a SpeedCheckThread, which calls the static
 * checkSpeed step by step and reports to a SpeedCheckCallback.
 */
package com.priviren.xcloud.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.g.status.NetworkMetric;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.d.router.model.ConnectFrequency;
import com.priviren.xcloud.d.router.model.RouterBasicInfo;
import com.priviren.xcloud.d.router.model.RouterConnectDeviceNew;
import com.priviren.xcloud.d.router.model.RouterConnectedDeviceNewList;
import com.priviren.xcloud.d.router.model.RouterLatestVersion;
import com.priviren.xcloud.d.router.model.RouterStateResponse;
import com.priviren.xcloud.d.router.model.RouterTransmissionRate;
import com.priviren.xcloud.d.router.model.RouterWanConfig;
import com.priviren.xcloud.d.router.model.TransmissionConnectType;
import com.priviren.xcloud.d.router.model.WanConnectType;
import com.priviren.xcloud.image.AppVersion;
import com.priviren.xcloud.image.DownloadRegistry;
import com.priviren.xcloud.image.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RouterApi extends BaseRouterApi {
    /**
     * Process-wide singleton, created by the first getInstance call and kept afterwards.
     */
    private static RouterApi instance;
    /**
     * Used only by login, to get the app version code and the device id.
     */
    private Context context;
    /**
     * Router id sent with every executeXRCommand call in this class; it stays null until login
     * ends with ErrorCode.SUCCESS.
     */
    private String routerId;

    private RouterApi() {
    }

    private RouterApi(Context context) {
        this.context = context;
    }

    /**
     * Asks the update service for the newest version of productType, sending the current version
     * and the type as request parameters through DownloadRegistry.fetch. An empty reply, or any
     * exception from the fetch, gives FAILED_CANT_CONNECT. A non-empty reply that is not JSON, or
     * lacks url, version or status, leaves success false with no response type assigned here,
     * because the setters run only after all three reads succeed.
     */
    public static RouterLatestVersion checkVersion( String version, String productType) {
        RouterLatestVersion result = new RouterLatestVersion();
        result.setSuccess(false);

        try {
            HashMap request = new HashMap();
            request.put("version", version);
            request.put("type", productType);
            String response = DownloadRegistry.fetch("https://updates.example/getversion/ios_getnewversion.php", request);
            if(!TextUtils.isEmpty(response)) {
                try {
                    JSONObject e = new JSONObject(response);
                    String url = e.getString("url");
                    String versionCode = e.getString("version");
                    int status = e.getInt("status");
                    result.setUrl(url);
                    result.setProductType(productType);
                    result.setVersionCode(versionCode);
                    result.setSuccess(true);
                    result.setSize(status);
                    result.setResponseType(ErrorCode.SUCCESS);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                result.setSuccess(false);
                result.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
            }
        } catch (Exception ex) {
            result.setSuccess(false);
            result.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
        }

        return result;
    }

    /**
     * Synchronized so that two threads cannot both create an instance; once the instance exists,
     * the context passed on later calls is ignored.
     */
    public static synchronized RouterApi getInstance(Context context) {
        if(instance == null) {
            instance = new RouterApi(context);
        }

        return instance;
    }

    /**
     * Sends one XR_CHECK_SPEED request as a complete command object through executeCommonCommand,
     * without routerId. It is static and package-private so SpeedCheckThread can call it for each
     * step. On a success header, the reply's Value becomes the count; on an empty reply the result
     * is returned untouched.
     */
    static RouterStateResponse checkSpeed(NetworkMetric networkMetric, boolean finished) {
        RouterStateResponse result = new RouterStateResponse();
        JSONObject json = new JSONObject();

        try {
            json.put("id", "new wifi");
            json.put("cmd", "XR_CHECK_SPEED");
            JSONObject param = new JSONObject();
            param.put("CheckType", networkMetric.getValue());
            // Status is 0 for an intermediate step and 1 for the finishing one; for example,
            // finished=true sends Status 1.
            param.put("Status", !finished?0:1);
            json.put("param", param);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String response = CloudConnectionHelper.executeCommonCommand(json.toString());
        if(!TextUtils.isEmpty(response)) {
            RouterBaseResponse baseResponse = parseResponse(response);
            if(baseResponse.getSuccess()) {
                try {
                    JSONObject e1 = new JSONObject(response);
                    // A missing or non-integer Value is caught below and leaves the result without
                    // state, count or success set.
                    int value = e1.getInt("Value");
                    result.setState(networkMetric);
                    result.setCount(value);
                    result.setSuccess(true);
                    result.setResponseType(baseResponse.getResponseType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                result.setSuccess(false);
                result.setResponseType(baseResponse.getResponseType());
                result.setErrorMsg(baseResponse.getErrorMsg());
            }
        }

        return result;
    }

    /**
     * Reads the router's identity, versions, address and rates through XR_GET_ROUTER_BASIC_INFO,
     * which takes no parameters.
     */
    public final RouterBasicInfo getRouterBasicInfo() {
        RouterBasicInfo result = new RouterBasicInfo();
        String response = CloudConnectionHelper.executeXRCommand(this.routerId, "XR_GET_ROUTER_BASIC_INFO", null);
        if(!TextUtils.isEmpty(response)) {
            RouterBaseResponse baseResponse = parseResponse(response);
            if(baseResponse.getSuccess()) {
                try {
                    JSONObject e = new JSONObject(response);
                    // All eleven fields are read before any setter runs, so a missing key (a
                    // JSONException, caught below) leaves the result entirely unfilled rather than
                    // half populated.
                    String ssid = e.getString("SSID");
                    String system = e.getString("System");
                    String systemVersion = e.getString("SystemVersion");
                    String romVersion = e.getString("ROMVersion");
                    String xCloudCoreVersion = e.getString("xCloudCoreVersion");
                    String mac = e.getString("MAC");
                    String ip = e.getString("IP");
                    int port = e.getInt("Port");
                    int uploadRate = e.getInt("UploadRate");
                    int downloadRate = e.getInt("DownloadRate");
                    String productType = e.getString("ProductType");
                    result.setSsid(ssid);
                    result.setSystem(system);
                    result.setSystemVersion(systemVersion);
                    result.setRomVersion(romVersion);
                    result.setXCloudCoreVersion(xCloudCoreVersion);
                    result.setMac(mac);
                    result.setIp(ip);
                    result.setPort(port);
                    result.setUploadRate(uploadRate);
                    result.setDownloadRate(downloadRate);
                    result.setProductType(productType);
                    result.setSuccess(true);
                    result.setResponseType(baseResponse.getResponseType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                result.setSuccess(false);
                result.setResponseType(baseResponse.getResponseType());
                result.setErrorMsg(baseResponse.getErrorMsg());
            }
        }

        return result;
    }

    /**
     * Queries upload and download rates for one connection type. The type is copied onto the
     * result before the request, so it is present even when the call fails or the reply is empty.
     */
    public final RouterTransmissionRate getTransmissionRate(TransmissionConnectType transmissionConnectType) {
        RouterTransmissionRate result = new RouterTransmissionRate();
        result.setTransmissionConnectType(transmissionConnectType);
        JSONObject json = new JSONObject();

        try {
            json.put("Type", transmissionConnectType.getCode());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String response = CloudConnectionHelper.executeXRCommand(this.routerId, "XR_GET_TRANSMISSION_RATE", json.toString());
        if(!TextUtils.isEmpty(response)) {
            RouterBaseResponse baseResponse = parseResponse(response);
            if(baseResponse.getSuccess()) {
                try {
                    JSONObject e = new JSONObject(response);
                    int uploadRate = e.getInt("UploadRate");
                    int downloadRate = e.getInt("DownloadRate");
                    result.setUploadRate(uploadRate);
                    result.setDownloadRate(downloadRate);
                    result.setTransmissionConnectType(transmissionConnectType);
                    result.setSuccess(true);
                    result.setResponseType(baseResponse.getResponseType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                result.setSuccess(false);
                result.setResponseType(baseResponse.getResponseType());
                result.setErrorMsg(baseResponse.getErrorMsg());
            }
        }

        return result;
    }

    /**
     * Sends Wi-Fi settings for one frequency band with the given password; the other fields are
     * fixed constants. Returns parseResponse's result, or a freshly constructed RouterBaseResponse
     * when the reply is empty.
     */
    public final RouterBaseResponse setWifiInfo(ConnectFrequency frequency, String password) {
        RouterBaseResponse result = new RouterBaseResponse();
        JSONObject json = new JSONObject();

        try {
            json.put("StatusWifi", 1);
            json.put("Frequency", frequency.getValue());
            json.put("Type", 5);
            json.put("Password", password);
            json.put("EncryptType", 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String response = CloudConnectionHelper.executeXRCommand(this.routerId, "XR_SET_WIFI_INFOX", json.toString());
        if(!TextUtils.isEmpty(response)) {
            result = parseResponse(response);
        }

        return result;
    }

    /**
     * Blocks or unblocks one client device. Wireless and wired devices use different fields:
     * wireless sends Type 2 with DisableConnRouter and ForbidType 0, and wired sends Type 1 with
     * DisabledNet and ForbidType 1. In both cases disabled=true sends 1 and false sends 2. For
     * example, a wired device with disabled=true gets Type 1, DisabledNet 1 and ForbidType 1.
     */
    public final RouterBaseResponse setDeviceInfo(boolean disabled, RouterConnectDeviceNew deviceNew) {
        RouterBaseResponse result = new RouterBaseResponse();
        JSONObject json = new JSONObject();

        try {
            json.put("Mac", deviceNew.getMac());
            json.put("Frequency", deviceNew.getFrequency().getValue());
            // Any frequency other than TYPE_WIRED takes the wireless branch.
            if(deviceNew.getFrequency() != ConnectFrequency.TYPE_WIRED) {
                json.put("Type", 2);
                if(disabled) {
                    json.put("DisableConnRouter", 1);
                } else {
                    json.put("DisableConnRouter", 2);
                }
            } else {
                json.put("Type", 1);
                if(disabled) {
                    json.put("DisabledNet", 1);
                } else {
                    json.put("DisabledNet", 2);
                }
            }

            // The device's stored name, brand, type and bandwidth limits are sent along with the
            // block flag, and ConnType repeats the Frequency value.
            json.put("HostName", deviceNew.getDeviceName());
            json.put("NickName", deviceNew.getNickName());
            json.put("DevBrand", deviceNew.getDeviceBrand());
            json.put("DevType", deviceNew.getDeviceType());
            json.put("ConnType", deviceNew.getFrequency().getValue());
            json.put("BandWidthMin", deviceNew.getBandWidthLimitMin());
            json.put("BandWidthMax", deviceNew.getBandWidthLimitMax());
            if(deviceNew.getFrequency() != ConnectFrequency.TYPE_WIRED) {
                json.put("ForbidType", 0);
            } else {
                json.put("ForbidType", 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String response = CloudConnectionHelper.executeXRCommand(this.routerId, "XR_SET_DEVICE_INFO", json.toString());
        if(!TextUtils.isEmpty(response)) {
            result = parseResponse(response);
        }

        return result;
    }

    /**
     * Two-step sign-in: initXRouter registers this app instance with the identifier and password
     * hash, and verifyXRAccount is called only if that succeeds. The returned code comes from the
     * last step reached; an empty initXRouter reply returns FAILED.
     */
    public final ErrorCode login(String routerId, String identifier, String passwordHash) {
        ErrorCode errorCode = ErrorCode.FAILED;
        // A new random app id is generated on every login attempt.
        String appId = UUID.randomUUID().toString();
        String response = CloudConnectionHelper.initXRouter(AppVersion.getVersionCode(this.context), NetworkUtils.getDeviceId(this.context), appId, NetworkUtils.getMacAddress(), identifier, passwordHash);
        if(!TextUtils.isEmpty(response)) {
            RouterBaseResponse baseResponse = parseResponse(response);
            errorCode = baseResponse.getResponseType();
            if(baseResponse.getSuccess()) {
                String response1 = CloudConnectionHelper.verifyXRAccount();
                baseResponse = parseResponse(response1);
                errorCode = baseResponse.getResponseType();
                if(baseResponse.getResponseType() == ErrorCode.SUCCESS) {
                    // routerId is stored, here and in RouterSession, only after verification
                    // returns SUCCESS; the routerId argument is not sent in either request.
                    this.routerId = routerId;
                    RouterSession.getInstance().setRouterId(this.routerId);
                }
            }
        }

        return errorCode;
    }

    /**
     * Starts a new thread on every call and returns at once; the callback therefore runs on that
     * worker thread, not the caller's.
     */
    public final void startSpeedCheck(NetworkMetric networkMetric, SpeedCheckCallback callback) {
        (new SpeedCheckThread(this, networkMetric, callback)).start();
    }

    /**
     * Sends XR_SET_ROUTER_RESET with Method 1 and returns the parsed header, or a freshly
     * constructed response when the reply is empty.
     */
    public final RouterBaseResponse resetRouter() {
        RouterBaseResponse result = new RouterBaseResponse();
        JSONObject json = new JSONObject();

        try {
            json.put("Method", 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String response = CloudConnectionHelper.executeXRCommand(this.routerId, "XR_SET_ROUTER_RESET", json.toString());
        if(!TextUtils.isEmpty(response)) {
            result = parseResponse(response);
        }

        return result;
    }

    /**
     * Sends XR_SET_ROUTER_UPDATE with Reinstall false; results are handled the same way as in
     * resetRouter.
     */
    public final RouterBaseResponse updateRouter() {
        RouterBaseResponse result = new RouterBaseResponse();
        JSONObject json = new JSONObject();

        try {
            json.put("Reinstall", false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String response = CloudConnectionHelper.executeXRCommand(this.routerId, "XR_SET_ROUTER_UPDATE", json.toString());
        if(!TextUtils.isEmpty(response)) {
            result = parseResponse(response);
        }

        return result;
    }

    /**
     * Reads the WAN status: connect time, IP, MAC, connection type and two link flags.
     */
    public final RouterWanConfig getConnectionTime() {
        RouterWanConfig result = new RouterWanConfig();
        String response = CloudConnectionHelper.executeXRCommand(this.routerId, "XR_QUERY_ROUTER_CONN_TIME", null);
        if(!TextUtils.isEmpty(response)) {
            RouterBaseResponse baseResponse = parseResponse(response);
            if(baseResponse.getSuccess()) {
                try {
                    JSONObject e = new JSONObject(response);
                    int connectTime = e.getInt("WAN_ConnectTime");
                    String ip = e.getString("WAN_IP");
                    // Only the value 1 maps to true; 0 or any other number gives false, so
                    // WAN_LINE 2 yields line=false.
                    boolean line = e.getInt("WAN_LINE") == 1;
                    boolean net = e.getInt("WAN_NET") == 1;
                    String mac = e.getString("WAN_MAC");
                    WanConnectType wanType = WanConnectType.fromCode(e.getInt("WAN_Type"));
                    result.setConnectTime(connectTime);
                    result.setIp(ip);
                    result.setLine(line);
                    result.setNet(net);
                    result.setMac(mac);
                    result.setWanType(wanType);
                    result.setSuccess(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                result.setSuccess(false);
                result.setResponseType(baseResponse.getResponseType());
                result.setErrorMsg(baseResponse.getErrorMsg());
            }
        }

        return result;
    }

    /**
     * Builds one device list from four arrays in the reply's Device object. OnlineList carries
     * full traffic statistics, while the three block lists (ForbiddenNetList,
     * ForbiddenRouterList_24, ForbiddenRouterList_5) carry identity fields only. Blocked entries
     * are merged into the online ones by MAC, so each device appears once with its block flags
     * set.
     */
    public final RouterConnectedDeviceNewList getDeviceList() {
        RouterConnectedDeviceNewList result = new RouterConnectedDeviceNewList();
        String response = CloudConnectionHelper.executeXRCommand(this.routerId, "XR_GET_DEV_INFO", null);
        if(!TextUtils.isEmpty(response)) {
            RouterBaseResponse baseResponse = parseResponse(response);
            if(baseResponse.getSuccess()) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject deviceObject = object.getJSONObject("Device");
                    JSONArray onlineArray = deviceObject.getJSONArray("OnlineList");
                    ArrayList connectedDeviceList = new ArrayList();

                    // Each online entry becomes a fully populated RouterConnectDeviceNew, with
                    // ConnectionType mapped through ConnectFrequency.fromValue.
                    int count = onlineArray.length();
                    for(int i = 0; i < count; ++i) {
                        JSONObject onlineDevice = onlineArray.getJSONObject(i);
                        int averageDownloadRate = onlineDevice.getInt("AverageDownloadRate");
                        int averageUploadRate = onlineDevice.getInt("AverageUploadRate");
                        int bandWidthLimitMax = onlineDevice.getInt("BandWidthLimitMax");
                        int bandWidthLimitMin = onlineDevice.getInt("BandWidthLimitMin");
                        long connectionTimeLength = onlineDevice.getLong("ConnectionTimeLength");
                        int connectionType = onlineDevice.getInt("ConnectionType");
                        int currentDownloadRate = onlineDevice.getInt("CurrentDownloadRate");
                        int currentUploadRate = onlineDevice.getInt("CurrentUploadRate");
                        String deviceBrand = onlineDevice.getString("DeviceBrand");
                        String deviceType = onlineDevice.getString("DeviceType");
                        String hostName = onlineDevice.getString("HostName");
                        String ip = onlineDevice.getString("IP");
                        String mac = onlineDevice.getString("MAC");
                        String nickName = onlineDevice.getString("NickName");
                        int peakDownloadRate = onlineDevice.getInt("PeakDownloadRate");
                        int peakUploadRate = onlineDevice.getInt("PeakUploadRate");
                        long totalDownloadBytes = onlineDevice.getLong("TotalDownloadBytes");
                        long totalUploadBytes = onlineDevice.getLong("TotalUploadBytes");
                        RouterConnectDeviceNew deviceNew = new RouterConnectDeviceNew(mac, ip, ConnectFrequency.fromValue(connectionType), hostName, nickName, connectionTimeLength, deviceBrand, deviceType, currentUploadRate, currentDownloadRate, averageUploadRate, averageDownloadRate, peakUploadRate, peakDownloadRate, totalUploadBytes, totalDownloadBytes, bandWidthLimitMin, bandWidthLimitMax);
                        connectedDeviceList.add(deviceNew);
                    }

                    // Blocked devices have no traffic data, so they are built with the no-arg
                    // constructor, given identity fields and one block flag per list.
                    JSONArray forbiddenNetArray = deviceObject.getJSONArray("ForbiddenNetList");
                    List deviceNewList1 = new ArrayList();
                    count = forbiddenNetArray.length();

                    for(int i = 0; i < count; ++i) {
                        JSONObject forbiddenNetDevice = forbiddenNetArray.getJSONObject(i);
                        int connectType = forbiddenNetDevice.getInt("ConnectionType");
                        String deviceBrand = forbiddenNetDevice.getString("DeviceBrand");
                        String deviceType = forbiddenNetDevice.getString("DeviceType");
                        String hostName = forbiddenNetDevice.getString("HostName");
                        String mac = forbiddenNetDevice.getString("MAC");
                        String nickName = forbiddenNetDevice.getString("NickName");
                        RouterConnectDeviceNew deviceNew1 = new RouterConnectDeviceNew();
                        deviceNew1.setFrequency(ConnectFrequency.fromValue(connectType));
                        deviceNew1.setDeviceBrand(deviceBrand);
                        deviceNew1.setDeviceType(deviceType);
                        deviceNew1.setDeviceName(hostName);
                        deviceNew1.setMac(mac);
                        deviceNew1.setNickName(nickName);
                        deviceNew1.setDisabledNet(true);
                        deviceNewList1.add(deviceNew1);
                    }

                    JSONArray forbidden24Array = deviceObject.getJSONArray("ForbiddenRouterList_24");
                    List deviceNewList2 = new ArrayList();
                    count = forbidden24Array.length();

                    for(int i = 0; i < count; ++i) {
                        JSONObject forbidden24Device = forbidden24Array.getJSONObject(i);
                        int connectType = forbidden24Device.getInt("ConnectionType");
                        String deviceBrand = forbidden24Device.getString("DeviceBrand");
                        String deviceType = forbidden24Device.getString("DeviceType");
                        String hostName = forbidden24Device.getString("HostName");
                        String mac = forbidden24Device.getString("MAC");
                        String nickName = forbidden24Device.getString("NickName");
                        RouterConnectDeviceNew deviceNew2 = new RouterConnectDeviceNew();
                        deviceNew2.setFrequency(ConnectFrequency.fromValue(connectType));
                        deviceNew2.setDeviceBrand(deviceBrand);
                        deviceNew2.setDeviceType(deviceType);
                        deviceNew2.setDeviceName(hostName);
                        deviceNew2.setMac(mac);
                        deviceNew2.setNickName(nickName);
                        // Entries from the 2.4 GHz router block list get only the 2.4 GHz flag at
                        // this stage.
                        deviceNew2.setDisabledConnectRouter24G(true);
                        deviceNewList2.add(deviceNew2);
                    }

                    JSONArray forbidden5Array = deviceObject.getJSONArray("ForbiddenRouterList_5");
                    List deviceNewList5 = new ArrayList();
                    count = forbidden5Array.length();

                    for(int i = 0; i < count; ++i) {
                        JSONObject forbidden5Device = forbidden5Array.getJSONObject(i);
                        int connectType = forbidden5Device.getInt("ConnectionType");
                        String deviceBrand = forbidden5Device.getString("DeviceBrand");
                        String deviceType = forbidden5Device.getString("DeviceType");
                        String hostName = forbidden5Device.getString("HostName");
                        String mac = forbidden5Device.getString("MAC");
                        String nickName = forbidden5Device.getString("NickName");
                        RouterConnectDeviceNew deviceNew5 = new RouterConnectDeviceNew();
                        deviceNew5.setFrequency(ConnectFrequency.fromValue(connectType));
                        deviceNew5.setDeviceBrand(deviceBrand);
                        deviceNew5.setDeviceType(deviceType);
                        deviceNew5.setDeviceName(hostName);
                        deviceNew5.setMac(mac);
                        deviceNew5.setNickName(nickName);
                        // Entries from the 5 GHz router block list get only the 5 GHz flag at this
                        // stage.
                        deviceNew5.setDisabledConnectRouter5G(true);
                        deviceNewList5.add(deviceNew5);
                    }

                    // Merge the forbidden devices into the online list, matching by MAC address.
                    List allDevices = new ArrayList();
                    // Online devices come first in the result; blocked devices that are not online
                    // are appended after them, in list order net, then 2.4 GHz, then 5 GHz.
                    allDevices.addAll(connectedDeviceList);

                    // For each blocked entry, the growing merged list is searched by MAC. A hit
                    // sets the flag on the existing entry, and a miss appends the blocked entry
                    // itself.
                    Iterator forbiddenIterator = deviceNewList1.iterator();
                    while(forbiddenIterator.hasNext()) {
                        RouterConnectDeviceNew forbidden = (RouterConnectDeviceNew)forbiddenIterator.next();
                        boolean hasObj = false;
                        Iterator existingIterator = allDevices.iterator();

                        while(existingIterator.hasNext()) {
                            RouterConnectDeviceNew existing = (RouterConnectDeviceNew)existingIterator.next();
                            // The MAC comparison ignores case, so a lowercase MAC in a block list
                            // still marks the matching uppercase online entry.
                            if(existing.getMac().equalsIgnoreCase(forbidden.getMac())) {
                                existing.setDisabledNet(true);
                                hasObj = true;
                                break;
                            }
                        }

                        if(!hasObj) {
                            allDevices.add(forbidden);
                        }
                    }

                    // allDevices already holds entries appended by the previous loop, so an
                    // offline device listed in both ForbiddenNetList and ForbiddenRouterList_24
                    // ends up as one entry with both flags, not two.
                    forbiddenIterator = deviceNewList2.iterator();
                    while(forbiddenIterator.hasNext()) {
                        RouterConnectDeviceNew forbidden = (RouterConnectDeviceNew)forbiddenIterator.next();
                        boolean hasObj = false;
                        Iterator existingIterator = allDevices.iterator();

                        while(existingIterator.hasNext()) {
                            RouterConnectDeviceNew existing = (RouterConnectDeviceNew)existingIterator.next();
                            if(existing.getMac().equalsIgnoreCase(forbidden.getMac())) {
                                existing.setDisabledConnectRouter24G(true);
                                hasObj = true;
                                break;
                            }
                        }

                        if(!hasObj) {
                            allDevices.add(forbidden);
                        }
                    }

                    // Same merge for the 5 GHz list. For example, an offline MAC found in both
                    // router block lists is appended once by the 2.4 GHz loop and only flagged
                    // here.
                    forbiddenIterator = deviceNewList5.iterator();
                    while(forbiddenIterator.hasNext()) {
                        RouterConnectDeviceNew forbidden = (RouterConnectDeviceNew)forbiddenIterator.next();
                        boolean hasObj = false;
                        Iterator existingIterator = allDevices.iterator();

                        while(existingIterator.hasNext()) {
                            RouterConnectDeviceNew existing = (RouterConnectDeviceNew)existingIterator.next();
                            if(existing.getMac().equalsIgnoreCase(forbidden.getMac())) {
                                existing.setDisabledConnectRouter5G(true);
                                hasObj = true;
                                break;
                            }
                        }

                        if(!hasObj) {
                            allDevices.add(forbidden);
                        }
                    }

                    // A missing key or malformed array anywhere above throws before this point, so
                    // the caller gets either the whole merged list or no devices at all.
                    result.setDevices(allDevices);
                    result.setSuccess(true);
                    return result;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                result.setSuccess(false);
                result.setResponseType(baseResponse.getResponseType());
                result.setErrorMsg(baseResponse.getErrorMsg());
            }
        }

        // Reached on an empty reply, a failure header or a parse exception; only the failure
        // header copies error details onto the result.
        return result;
    }

}
