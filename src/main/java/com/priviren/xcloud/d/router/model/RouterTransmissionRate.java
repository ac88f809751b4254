/*
 * Holds the router's current upload and download rates with the connection type they apply to. The
 * rates are set and read through their setters and getters. The type can only be set and appears
 * only in toString, which also prints the inherited success, responseType and errorMsg.
 */
package com.priviren.xcloud.d.router.model;

import com.priviren.xcloud.d.router.RouterBaseResponse;

public final class RouterTransmissionRate extends RouterBaseResponse {
    /**
     * Starts at LAN, so a response whose type is never set reports LAN rather than null.
     */
    private TransmissionConnectType transmissionConnectType = TransmissionConnectType.LAN;
    private int uploadRate;
    private int downloadRate;

    public final void setUploadRate(int uploadRate) {
        this.uploadRate = uploadRate;
    }

    public final void setTransmissionConnectType(TransmissionConnectType transmissionConnectType) {
        this.transmissionConnectType = transmissionConnectType;
    }

    public final void setDownloadRate(int downloadRate) {
        this.downloadRate = downloadRate;
    }

    public final int getUploadRate() {
        return uploadRate;
    }

    public final int getDownloadRate() {
        return downloadRate;
    }

    @Override
    public final String toString() {
        return "RouterTransmissionRate [transmissionConnectType="
                + transmissionConnectType + ", uploadRate=" + uploadRate
                + ", downloadRate=" + downloadRate + ", isSuccess="
                + success + ", responseType=" + responseType
                + ", errorMsg=" + errorMsg + "]";
    }


}
