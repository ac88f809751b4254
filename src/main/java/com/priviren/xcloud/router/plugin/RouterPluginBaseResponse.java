/*
 * Response base that adds an integer error code and an Outcome to RouterBaseResponse; until the
 * setters run, errorCode reads -1 and the outcome reads FAILED, so a response that is never filled
 * in reads as failed.
 */
package com.priviren.xcloud.router.plugin;

import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.g.status.Outcome;

public class RouterPluginBaseResponse extends RouterBaseResponse {

    private int errorCode = -1;

    private Outcome routerPluginResponseType = Outcome.FAILED;

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setResponseType(Outcome routerPluginResponseType) {
        this.routerPluginResponseType = routerPluginResponseType;
    }

    public final Outcome getResponseType2() {
        return routerPluginResponseType;
    }

    /**
     * Prints this class's two fields, then appends the parent's own text.
     */
    @Override
    public String toString() {
        return "RouterPluginCmdBaseResponse{" +
                "errorCode=" + errorCode +
                ", routerPluginResponseType=" + routerPluginResponseType + "}" + super.toString();
    }
}
